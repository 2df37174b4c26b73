/*
 * Finishes removing a view-pager page once its removal animation ends. The app bar first moves
 * past the page at position and then drops that page's indicator. The start, cancel and repeat
 * callbacks do nothing.
 */
package app.appbar.listeners

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView

class PageRemovalAnimatorListener(
    val appBarView: BasicViewPagerAppBarView,
    val viewPager: ViewPager2,
    val position: Int,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        appBarView.moveNextAndRemove(viewPager, position)
        appBarView.removeIndicator(position)
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
