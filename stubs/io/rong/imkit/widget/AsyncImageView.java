// Stand-in for io.rong.imkit.widget.AsyncImageView (RongCloud IMKit 2.x): the portrait view. The app only
// imports it.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView in this stub; IMKit's view loads portrait images asynchronously.
 */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
