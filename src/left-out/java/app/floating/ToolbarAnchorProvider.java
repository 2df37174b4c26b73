/*
 * Supplies anchor views and inset rectangles for a floating toolbar. It reads them from an
 * ActionBarContextView when layout.g0 is true, and from the layout's Toolbar otherwise.
 * getAnchorView and getOffsetRect both build on getNavigationView and getActionMenuView, so the
 * two agree on which views exist. Insets come from pixel sizes read once at construction and
 * center each anchor vertically against barHeight. Anchor slots are chosen by AnchorPoint ordinal,
 * so the enum's order is part of the contract.
 */
package app.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.errors.UnexpectedStateException;
import app.layout.MenuLayoutParams;
import app.layout.ToolbarLayoutParams;
import app.scroll.ScrollViewAdapter;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public final class ToolbarAnchorProvider extends ScrollViewAdapter {
    /**
     * Reference height that anchors are centered against: the vertical inset is half the
     * difference between an anchor's height and this value.
     */
    public final int barHeight;
    public final int endOffset;
    public final int menuEndAnchorOffset;
    public final int menuEndOffset;
    public final int menuStartAnchorOffset;
    public final int menuStartOffset;
    public final int navOffset;
    public final FloatingToolbarLayout layout;
    public final int startOffset;

    public ToolbarAnchorProvider(FloatingToolbarLayout floatingToolbarLayout) {
        super(null);
        this.layout = floatingToolbarLayout;
        Context context = floatingToolbarLayout.getContext();
        // All eight sizes are resolved once here and kept final, so resource changes after
        // construction need a new provider.
        this.menuStartOffset = context.getResources().getDimensionPixelSize(2131166732);
        this.menuEndOffset = context.getResources().getDimensionPixelSize(2131166739);
        this.menuStartAnchorOffset = context.getResources().getDimensionPixelSize(2131166729);
        this.menuEndAnchorOffset = context.getResources().getDimensionPixelSize(2131166738);
        this.startOffset = context.getResources().getDimensionPixelSize(2131166731);
        this.endOffset = context.getResources().getDimensionPixelSize(2131166730);
        this.navOffset = context.getResources().getDimensionPixelSize(2131166736);
        this.barHeight = context.getResources().getDimensionPixelSize(2131166740);
    }

    /**
     * Uses the context view's menu m when layout.g0 is set, otherwise the Toolbar's menu view k; a
     * missing context view or toolbar gives null.
     */
    public final ActionMenuView getActionMenuView() {
        FloatingToolbarLayout layout = this.layout;
        ActionMenuView menuView;
        if (layout.g0) {
            ActionBarContextView contextView = FloatingToolbarLayout.s(layout);
            menuView = contextView != null ? contextView.m : null;
        } else {
            Toolbar toolbar = layout.getToolbar$material_release();
            menuView = toolbar != null ? toolbar.k : null;
        }
        // An empty menu counts as no menu.
        if (menuView != null && menuView.getChildCount() != 0) {
            return menuView;
        }
        return null;
    }

    /**
     * In the context-view branch the close view must be visible and attached, but the Toolbar's
     * navigation button only needs a parent, so a hidden but attached button is still returned.
     */
    public final View getNavigationView() {
        FloatingToolbarLayout layout = this.layout;
        if (layout.g0) {
            ActionBarContextView contextView = FloatingToolbarLayout.s(layout);
            View closeView = contextView != null ? contextView.u : null;
            if (closeView != null && closeView.getVisibility() == View.VISIBLE && closeView.getParent() != null) {
                return closeView;
            }
        } else {
            Toolbar toolbar = layout.getToolbar$material_release();
            View navButtonView = toolbar != null ? toolbar.getNavButtonView() : null;
            if (navButtonView != null && navButtonView.getParent() != null) {
                return navButtonView;
            }
        }
        return null;
    }

    @Override
    public final Rect getOffsetRect(AnchorPoint anchorPoint) {
        // Dispatches on ordinal: 0 is START_FIRST, 1 START_SECOND and 2 END_FIRST. START_SECOND
        // always gets an empty Rect, and a missing anchor view gives an empty Rect rather than
        // null.
        int ordinal = anchorPoint.ordinal();
        int barHeight = this.barHeight;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    ActionMenuView actionMenuView = getActionMenuView();
                    Rect rect = null;
                    if (actionMenuView == null) {
                        actionMenuView = null;
                    }
                    if (actionMenuView != null) {
                        if (actionMenuView.getChildCount() > 0) {
                            View childAt = actionMenuView.getChildAt(0);
                            ActionMenuItemView actionMenuItemView = childAt instanceof ActionMenuItemView ? (ActionMenuItemView) childAt : null;
                            View childAt2 = actionMenuView.getChildAt(actionMenuView.getChildCount() - 1);
                            ActionMenuItemView actionMenuItemView2 = childAt2 instanceof ActionMenuItemView ? (ActionMenuItemView) childAt2 : null;
                            boolean firstHasText = actionMenuItemView != null ? actionMenuItemView.h() : false;
                            boolean lastHasText = actionMenuItemView2 != null ? actionMenuItemView2.h() : false;
                            // Negative when the menu is shorter than barHeight; integer division
                            // truncates, e.g. a height of 47 and a barHeight of 40 give 3.
                            int verticalInset = (actionMenuView.getHeight() - barHeight) / 2;
                            // menuEndOffset when the first child's h() is true, otherwise
                            // menuStartOffset; the block below can still replace it.
                            int startInset = firstHasText ? this.menuEndOffset : this.menuStartOffset;
                            // With exactly one child the loop checks only that child, so a lone
                            // overflow button takes startOffset instead.
                            if (actionMenuView.getChildCount() == 1) {
                                int index = 0;
                                while (true) {
                                    if (index >= actionMenuView.getChildCount()) {
                                        break;
                                    }
                                    if (((MenuLayoutParams) actionMenuView.getChildAt(index).getLayoutParams()).isOverflowButton) {
                                        startInset = this.startOffset;
                                        break;
                                    }
                                    index++;
                                }
                            }
                            int endInset;
                            int index2 = 0;
                            // Any overflow button among the children forces endOffset; only
                            // without one does the last child's h() choose between the two anchor
                            // offsets. Each child's layout params must be MenuLayoutParams, or the
                            // cast throws.
                            while (true) {
                                if (index2 < actionMenuView.getChildCount()) {
                                    if (((MenuLayoutParams) actionMenuView.getChildAt(index2).getLayoutParams()).isOverflowButton) {
                                        endInset = this.endOffset;
                                        break;
                                    }
                                    index2++;
                                } else {
                                    endInset = lastHasText ? this.menuEndAnchorOffset : this.menuStartAnchorOffset;
                                    break;
                                }
                            }
                            // Left, top, right, bottom: e.g. first h() true, no overflow and last
                            // h() false give (menuEndOffset, v, menuStartAnchorOffset, v).
                            rect = new Rect(startInset, verticalInset, endInset, verticalInset);
                            if (rect != null) {
                                return rect;
                            }
                        }
                    }
                    return new Rect();
                }
                // Reached for any ordinal other than 0, 1 or 2.
                throw new UnexpectedStateException(0);
            }
            return new Rect();
        }
        View navigationView = getNavigationView();
        if (navigationView != null) {
            // Centers the navigation view against barHeight, e.g. a height of 56 and a barHeight
            // of 40 give 8 top and bottom; the left inset is navOffset and the right is 0.
            int height2 = (navigationView.getHeight() - barHeight) / 2;
            return new Rect(this.navOffset, height2, 0, height2);
        }
        return new Rect();
    }

    @Override
    public final View getAnchorView(AnchorPoint anchorPoint) {
        // All three candidate views are resolved before the anchor point is read, so each call
        // walks the toolbar children even when only the menu is needed.
        View navigationView = getNavigationView();
        FloatingToolbarLayout layout = this.layout;
        View customView = null;
        if (layout.g0) {
            ActionBarContextView contextView = FloatingToolbarLayout.s(layout);
            if (contextView != null) {
                customView = contextView.v;
            }
        } else {
            ViewGroup toolbar = layout.getToolbar$material_release();
            if (toolbar != null) {
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    View child = toolbar.getChildAt(i);
                    // Takes the first Toolbar child whose viewType is 0; each child checked must
                    // carry ToolbarLayoutParams for the cast to succeed.
                    if (((ToolbarLayoutParams) child.getLayoutParams()).viewType == 0) {
                        customView = child;
                        break;
                    }
                }
            }
        }
        ActionMenuView actionMenuView = getActionMenuView();
        int ordinal = anchorPoint.ordinal();
        if (ordinal == 0) {
            // START_FIRST falls back to the custom view when there is no navigation view, which is
            // why START_SECOND then returns null instead of using it a second time.
            return navigationView != null ? navigationView : customView;
        }
        if (ordinal == 1) {
            // The second start anchor exists only when the navigation view takes the first place.
            return navigationView != null && customView != null ? customView : null;
        }
        if (ordinal == 2) {
            return actionMenuView;
        }
        // Any point beyond END_FIRST has no anchor here, whereas getOffsetRect throws for it.
        return null;
    }
}
