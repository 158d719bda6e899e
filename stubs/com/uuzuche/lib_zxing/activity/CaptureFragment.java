/*
 * Stand-in for the unserved lib_zxing (com.uuzuche.lib_zxing): the camera scanning fragment. No
 * camera can be had, so it shows the layout given by CodeUtils.setFragmentArgs (or an empty black
 * view) and never reports a code by itself; onAnalyze passes a decoded frame's result on.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) return inflater.inflate(layoutId, container, false);
        View empty = new FrameLayout(inflater.getContext());
        empty.setBackgroundColor(Color.BLACK);
        return empty;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Hands a camera frame's decode result to the callback (null text: nothing found). */
    public void onAnalyze(Bitmap frame, String text) {
        if (analyzeCallback == null) return;
        if (text == null) analyzeCallback.onAnalyzeFailed();
        else analyzeCallback.onAnalyzeSuccess(frame, text);
    }
}
