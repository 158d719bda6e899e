// Six-digit payment password box: shows one cell per digit with a dot for each typed digit.
// Every change calls setPasswordChanged(); a full six digits calls passwordChange(password).
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class PasswordInputView extends AppCompatEditText {
    /**
     * Sets both the length filter and the number of cells drawn.
     */
    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onPasswordChangedListener listener;

    public interface onPasswordChangedListener {
        void setPasswordChanged();

        void passwordChange(String pwd);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter stops the text at six characters, so there is never more than one dot
        // per cell.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(Color.BLACK);
    }

    public void setOnPasswordChangedListener(onPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The null check also covers text changes made while the EditText constructor runs, before
        // any listener can be set. setPasswordChanged() fires on every edit, deletions included;
        // passwordChange() fires each time the text becomes exactly six characters long.
        if (listener != null) {
            listener.setPasswordChanged();
            if (text.length() == LENGTH) {
                listener.passwordChange(text.toString());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Six equal cells with five dividers; the outer border is inset 1 px so the 2 px stroke is
        // not half clipped.
        float cell = getWidth() / (float) LENGTH;
        float h = getHeight();
        canvas.drawRect(1, 1, getWidth() - 1, h - 1, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, borderPaint);
        }
        // onDraw never calls super, so the digits themselves are not drawn, only dots. Each dot
        // sits at its cell's centre with a radius of an eighth of the smaller of cell width and
        // height; 360x60 gives cells 60 wide and a radius of 7.5.
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(cell * i + cell / 2, h / 2, Math.min(cell, h) / 8, dotPaint);
        }
    }
}
