package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's design-library app bar layout (its fork of material's AppBarLayout
 * with a floating toolbar): a vertical LinearLayout that keeps the settings the activity makes.
 */
public class AppBarLayout extends LinearLayout {
    /** Set by the activity after the floating-toolbar setup; kept as given. */
    public boolean T;
    private boolean expanded = true;
    private boolean useFloatingToolbar;
    private View liftOnScrollTargetView;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only records the flag; material's AppBarLayout expands or collapses the bar here, animating
     * once it is laid out.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The design library's reset of its collapsing state; nothing collapses in this stand-in. */
    public void m() {
    }

    public void setUseFloatingToolbar(boolean use) {
        useFloatingToolbar = use;
    }

    public void setLiftOnScrollTargetView(View view) {
        liftOnScrollTargetView = view;
    }
}
