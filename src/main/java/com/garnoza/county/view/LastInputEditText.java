/*
 * Moves a bare cursor to the end of the text whenever the selection changes, including after
 * setText or a tap inside the text. A range whose start and end differ is left alone, so selecting
 * text still works.
 */
package com.garnoza.county.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 光标总在文字末尾的输入框（例如setText之后）。
 */
@SuppressLint("AppCompatCustomView")
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A bare cursor is moved to the end; a selected range is left alone.
        if (selStart == selEnd && getText() != null && selEnd != getText().length()) {
            // setSelection calls this method again, but then selEnd equals the length, so the call
            // does not repeat.
            setSelection(getText().length());
        }
    }
}
