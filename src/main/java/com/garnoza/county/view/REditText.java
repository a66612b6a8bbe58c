/*
 * Inserts topic text, wrapped in the object's rule string, at the cursor, and marks the inserted
 * range with a TopicSpan that both colours it and records its bounds. Deletion can come from
 * hardware keys or from soft keyboards, either as key events or as deleteSurroundingText through
 * the wrapped InputConnection. Each path first asks deleteTopicBeforeCursor whether a topic ends
 * at a bare cursor; if one does, the whole topic is removed in one step instead of one character.
 */
package com.garnoza.county.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.garnoza.county.R;

/**
 * 可插入话题的输入框：setObject在光标处插入高亮的 #话题#；
 * 光标紧跟在话题后时按删除键，整个话题一起删掉。
 */
@SuppressLint("AppCompatCustomView")
public class REditText extends EditText {

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 插入话题
     */
    public void setObject(RObject object) {
        if (object == null || TextUtils.isEmpty(object.getObjectText())) {
            return;
        }
        // Example: rule # and text travel give #travel#.
        String topic = object.getObjectRule() + object.getObjectText() + object.getObjectRule();
        Editable editable = getText();
        // The selection start is -1 when there is no cursor, so the text then goes in at 0. With a
        // selected range, the topic is inserted at the range's start and the selected text is
        // kept.
        int start = Math.max(getSelectionStart(), 0);
        int before = editable.length();
        editable.insert(start, topic);
        // The field's input filters (e.g. a length limit) may shorten what goes in.
        int inserted = editable.length() - before;
        if (inserted > 0) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span, so the span's
            // end stays at the topic's end.
            editable.setSpan(new TopicSpan(getResources().getColor(R.color.base_color)),
                    start, start + inserted, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The cursor is placed right after the topic, so a following delete removes the whole
            // topic.
            setSelection(start + inserted);
        }
    }

    /**
     * Removes the topic that ends at the cursor; false when there is none.
     */
    private boolean deleteTopicBeforeCursor() {
        Editable editable = getText();
        int cursor = getSelectionStart();
        // Only a bare cursor after position 0 qualifies; a selection gets normal deletion.
        if (cursor != getSelectionEnd() || cursor <= 0) {
            return false;
        }
        // getSpans at the cursor also returns spans that start there, so the end check picks only
        // the topic the cursor follows.
        for (TopicSpan span : editable.getSpans(cursor, cursor, TopicSpan.class)) {
            if (editable.getSpanEnd(span) == cursor) {
                int start = editable.getSpanStart(span);
                editable.removeSpan(span);
                editable.delete(start, cursor);
                return true;
            }
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteTopicBeforeCursor()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Soft keyboards often delete the one character before the cursor this way instead
                // of sending a key event.
                if (beforeLength == 1 && afterLength == 0 && deleteTopicBeforeCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This covers hardware keys that reach the view without going through the InputConnection.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteTopicBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 话题的高亮，同时标出话题的范围。
     */
    private static class TopicSpan extends ForegroundColorSpan {
        TopicSpan(int color) {
            super(color);
        }
    }
}
