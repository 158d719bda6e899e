/*
 * Stand-in for the unserved GridPasswordView (com.jungly.gridpasswordview): a row of six digit
 * boxes backed by an EditText (child 0) that takes the typing. Each box shows a dot for a typed
 * digit. Every change is reported to onTextChanged, and onInputFinish follows once six digits are
 * typed. Tapping the row focuses the EditText.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {
    private static final int LENGTH = 6;

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    /**
     * Nothing is read from attrs here, so the view always has six boxes with fixed colours and
     * sizes; the library reads its password length, colours and sizes from these attributes.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.parseColor("#B0BEC5"));
            box.setBackground(border);
            boxes[i] = box;
            addView(box, new LayoutParams(0, size, 1f));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                for (int i = 0; i < LENGTH; i++) boxes[i].setText(i < password.length() ? "●" : "");
                if (listener == null) return;
                listener.onTextChanged(password);
                if (password.length() == LENGTH) listener.onInputFinish(password);
            }
        });
        setOnClickListener(v -> {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        });
        for (TextView box : boxes) box.setOnClickListener(v -> performClick());
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        input.setText("");
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
