/*
 * Tidies money input in an EditText on every change: it cuts decimals beyond digits places,
 * prefixes a lone '.' with 0, and reduces text that starts with 0 to just "0" unless a '.'
 * follows. Because setText fires this watcher again, each change passes through these checks once
 * more.
 */
package com.cynelio.meetingshare.release.action.ticket.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * 设置保留小数点位数， 默认两位
     *
     * @param digits
     * @return
     */
    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //小数位数超出时截断
        if (s.toString().contains(".")) {
            // With digits 2 and "12.345", the dot is at index 2 and 6-1-2=3 exceeds 2, so the text
            // is cut to its first 5 characters, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);

                // The checks below run on the reassigned s, so they see the shortened text.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //第一个字符如果是'.',自动补零
        if (s.toString().trim().substring(0).equals(".")) {
            // This applies only when the whole trimmed text is ".", which becomes "0." with the
            // cursor placed after the dot.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //以0开头且后面不是'.'时只保留0
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // For example, "05" becomes "0", while "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
