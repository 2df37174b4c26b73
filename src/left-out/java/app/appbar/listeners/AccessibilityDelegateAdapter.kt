/*
 * Adjusts the accessibility info of several Material widgets through one delegate. checkType picks
 * a branch, and each branch casts the wrapped view to the widget it expects, so a view and
 * checkType that don't match throw a ClassCastException. Every node-info branch first runs the
 * inherited onInitializeAccessibilityNodeInfo and only then changes parts of the node. The event
 * override adds only the checked state, and only for the password toggle.
 */
package app.appbar.listeners

import android.view.View
import android.view.accessibility.AccessibilityEvent
import b2.g_2
import com.google.android.material.appbar.model.view.ViewPagerAppBarView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView

class AccessibilityDelegateAdapter(
    val view: View,
    val checkType: Int,
) : a2.b_2() {

    override fun d(host: View, info: g_2) {
        when (checkType) {
            TYPE_VIEWPAGER_INDICATOR -> {
                k.onInitializeAccessibilityNodeInfo(host, info.a)

                val babview = view as ViewPagerAppBarView
                val adapter = babview.viewpager?.adapter
                // Only an adapter whose a() returns 1, showing item 0, gets the empty string
                // through h. A null viewpager or adapter leaves the node as it was initialized.
                if (adapter != null && adapter.a() == 1 && babview.viewpager?.currentItem == 0) {
                    info.h("")
                }
            }

            TYPE_PENETRATE_EVENT -> {
                k.onInitializeAccessibilityNodeInfo(host, info.a)

                val group = view as MaterialButtonToggleGroup
                // Stays -1 when host is not a MaterialButton or is not found among the group's
                // children.
                var indexInIncludedButtons = -1
                if (host is MaterialButton) {
                    // Counts the visible buttons that come before the host
                    var includedChildCount = 0
                    for (i in 0 until group.childCount) {
                        if (group.getChildAt(i) === host) {
                            indexInIncludedButtons = includedChildCount
                            break
                        }
                        // For example, if child 0 passes group.c and child 1 does not, a host at
                        // child 2 gets index 1.
                        if (group.getChildAt(i) is MaterialButton && group.c(i)) {
                            includedChildCount++
                        }
                    }
                }

                // This cast runs even when the check above failed, so a host that is not a
                // MaterialButton throws here.
                val button = host as MaterialButton
                info.j(
                    b2.f_2.a(
                        button.z,
                        0,
                        1,
                        indexInIncludedButtons,
                        1
                    )
                )
            }

            TYPE_PASSWORD_VISIBLE_BUTTON -> {
                val info1 = info.a
                k.onInitializeAccessibilityNodeInfo(host, info1)
                val button = view as CheckableImageButton
                info1.isCheckable = button.p
                info1.isChecked = button.o
            }

            else -> {
                // Any checkType other than 0, 1 or 2 reaches this branch and needs a
                // NavigationMenuItemView.
                val info1 = info.a
                k.onInitializeAccessibilityNodeInfo(host, info1)
                val itemView = view as NavigationMenuItemView
                info1.isCheckable = itemView.H
            }
        }
    }

    override fun c(host: View, event: AccessibilityEvent) {
        when (checkType) {
            TYPE_PASSWORD_VISIBLE_BUTTON -> {
                super.c(host, event)
                // Set after the super call so the button's checked state replaces whatever the
                // default handling wrote into the event.
                event.isChecked = (view as CheckableImageButton).o
            }

            else -> super.c(host, event)
        }
    }

    companion object {
        private const val TYPE_VIEWPAGER_INDICATOR = 0

        private const val TYPE_PENETRATE_EVENT = 1
        private const val TYPE_PASSWORD_VISIBLE_BUTTON = 2
    }
}
