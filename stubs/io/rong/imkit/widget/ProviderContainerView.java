// Stand-in for io.rong.imkit.widget.ProviderContainerView (RongCloud IMKit 2.x): the box a message body is
// drawn in. The app only imports it.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProviderContainerView extends FrameLayout {

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
