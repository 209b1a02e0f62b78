/*
 * Stand-in for ExpandableLayout (net.cachapa.expandablelayout), which no registry here serves: the
 * layouts place it as a container, shown here as a plain, always expanded FrameLayout.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
