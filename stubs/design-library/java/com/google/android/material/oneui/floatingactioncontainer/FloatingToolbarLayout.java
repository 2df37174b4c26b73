package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's design-library floating toolbar container: a FrameLayout at the bottom
 * of the screen whose bottom padding the activity sets to the navigation bar's inset.
 */
public class FloatingToolbarLayout extends FrameLayout {
    public FloatingToolbarLayout(Context context) {
        this(context, null);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
