/*
 * Touch handler for a TextView with ClickableSpans. It acts only on press and release. It maps the
 * touch point to a character offset and fires the first span there on release. If the release is
 * not on a span, it performs the click of the nearest ancestor View that has a click listener.
 */
package com.garnoza.county.community.bean;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 帖子正文的点击：点在话题链接上打开话题，点在其他文字上交给外层条目的点击事件
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    /**
     * Lazily creates one shared instance on first call and returns it afterwards.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Move, cancel and other actions are not handled here, so returning false leaves them to
        // the TextView.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll,
        // e.g. a touch at x=50 with 16 px left padding and no scroll gives x=34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        ClickableSpan[] links = new ClickableSpan[0];
        // A TextView that has not been laid out yet has no Layout, so the touch is treated as
        // landing on plain text.
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            links = buffer.getSpans(off, off, ClickableSpan.class);
        }
        // Returning true on the press over a span keeps the gesture here, so the matching release
        // arrives and fires the span; only the first span at that offset is clicked.
        if (links.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // 不是链接：交给最近的有点击事件的外层 View
            ViewParent parent = widget.getParent();
            // Walks up only while the parent is a View, stopping at the view root, and clicks just
            // the first ancestor that has a listener.
            while (parent instanceof View) {
                View view = (View) parent;
                if (view.hasOnClickListeners()) {
                    view.performClick();
                    break;
                }
                parent = view.getParent();
            }
        }
        // Non-link touches report unhandled, including the press that precedes a forwarded click.
        return false;
    }
}
