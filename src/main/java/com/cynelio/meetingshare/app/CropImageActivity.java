/*
 * Lets the user rotate and crop an image read from the path in the intent. The cropped bitmap is
 * then written as a JPEG to the output path, and the activity returns RESULT_OK, or
 * RESULT_CANCELED if the write fails. checkIntent fills the paths and the clip size before the
 * crop view is set up, and the sure view starts crop.
 */
package com.cynelio.meetingshare.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.CropImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CropImageActivity extends Activity implements View.OnClickListener {

    private CropImageLayout cropImageLayout;

    /** 传参 原始图片 */
    public static final String PARAM_SOURCE_IMAGE_PATH_STRING = "sourceImagePath";
    private String sourceImagePath;

    /** 传参 裁切宽度 */
    public static final String PARAM_CLIP_WIDTH_SIZE_INTEGER = "clipWidthSize";

    private int clipWidthSize;

    /** 传参 裁切高度 */
    public static final String PARAM_CLIP_HEIGHT_SIZE_INTEGER = "clipHeightSize";

    private int clipHeightSize;

    /** 传参 输出图片路径 */
    public static final String PARAM_OUTPUT_PATH_STRING = "outputPath";
    private String outputPath;

    private TextView sureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        // Must run before the crop view is configured below, since that setup uses the fields it
        // fills.
        checkIntent(getIntent());
        sureView = (TextView) findViewById(R.id.sure);
        sureView.setOnClickListener(this);
        cropImageLayout = (CropImageLayout) findViewById(R.id.clip_image);
        cropImageLayout.setSourceImage(sourceImagePath);
        cropImageLayout.setClipSize(clipWidthSize, clipHeightSize);
        cropImageLayout.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.lineHeight));
    }

    private void checkIntent(Intent intent) {
        // Reads the source path from getIntent() rather than from the argument; the two are the
        // same intent, because onCreate passes getIntent().
        sourceImagePath = getIntent().getStringExtra(PARAM_SOURCE_IMAGE_PATH_STRING);
        outputPath = intent.getStringExtra(PARAM_OUTPUT_PATH_STRING);
        // A missing size defaults to 0.
        clipWidthSize = intent.getIntExtra(PARAM_CLIP_WIDTH_SIZE_INTEGER, 0);
        clipHeightSize = intent.getIntExtra(PARAM_CLIP_HEIGHT_SIZE_INTEGER, 0);
    }

    public void crop() {
        Bitmap bitmap = cropImageLayout.clip();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressed into memory first at JPEG quality 60 out of 100, then copied to the file in a
        // single write.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        try {
            baos.flush();
            // outputPath must be a writable file path; a null path or write failure finishes
            // the activity with RESULT_CANCELED.
            FileOutputStream fos = new FileOutputStream(new File(outputPath));
            try {
                fos.write(baos.toByteArray());
            } finally {
                // Closed in finally so the file is released even if write throws; that exception
                // then reaches the catch below.
                fos.close();
            }
            baos.close();
            bitmap.recycle();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * rotate1 and rotate2 take a View so they match the click-handler signature; they pass 90 and
     * -90 to the crop view.
     */
    public void rotate1(View view) {
        final int rotate1 = 90;
        cropImageLayout.rotate(rotate1);
    }

    public void rotate2(View view) {
        final int rotate2 = -90;
        cropImageLayout.rotate(rotate2);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                crop();
                break;
            default:
                break;
        }
    }
}
