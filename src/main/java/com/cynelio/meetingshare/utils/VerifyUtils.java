// Length limits of text inputs: a check that cuts over-long text (called from text watchers),
// and limits installed once on a field that report its length or turn letters to capitals.
package com.cynelio.meetingshare.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class VerifyUtils {

    /** Told the field's length after each change. */
    public interface OnLengthListener {
        void onLength(int length);
    }

    public static void verifyCharLength(Context context, EditText editText, int maxLength) {
        verifyCharLength(context, editText, maxLength, "");
    }

    /** Cuts the text to maxLength characters and says so; tip is appended to the message. */
    public static void verifyCharLength(Context context, EditText editText, int maxLength, String tip) {
        String text = editText.getText().toString();
        if (text.length() > maxLength) {
            editText.setText(text.substring(0, maxLength));
            editText.setSelection(maxLength);
            ToastUtils.show("最多输入" + maxLength + "个字" + (tip == null ? "" : tip));
        }
    }

    public static void verifyCharLength(Context context, EditText editText, int maxLength, OnLengthListener listener) {
        verifyCharLength(context, editText, maxLength, "", listener);
    }

    /** Limits the field to maxLength characters and reports its length after each change. */
    public static void verifyCharLength(Context context, final EditText editText, int maxLength, String tip,
                                        final OnLengthListener listener) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onLength(s.length());
            }
        });
    }

    /** Limits the field to maxLength characters; with allCaps, typed letters become capitals. */
    public static void verifyCharLength(Context context, EditText editText, int maxLength, boolean allCaps) {
        if (allCaps) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter.AllCaps()});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
