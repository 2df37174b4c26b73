/*
 * Inflates activity_class_control and looks up each of its views once, failing at once with the
 * view's resource name if one is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.classcontrols.R

/** The views of layout activity_class_control, as view binding would bind them. */
class ActivityClassControlBinding private constructor(
    val root: FrameLayout,
    val rootContainer: FrameLayout,
    val backgroundOverlay: View,
    val appBarLayout: AppBarLayout,
    val toolbar: Toolbar,
    val composeView: ComposeView,
    val floatingToolbarLayout: FloatingToolbarLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityClassControlBinding {
            // The layout is inflated without a parent, so the caller has to set root as its
            // content; the root also serves as rootContainer.
            val root = inflater.inflate(R.layout.activity_class_control, null, false) as FrameLayout
            return ActivityClassControlBinding(
                root,
                root,
                root.required(R.id.background_overlay),
                root.required(R.id.app_bar_layout),
                root.required(R.id.toolbar),
                root.required(R.id.compose_view),
                root.required(R.id.floating_toolbar_layout),
            )
        }

        /**
         * checkNotNull throws an IllegalStateException that names the missing view, such as the
         * full resource name of toolbar, rather than leaving a null view to fail later.
         */
        private fun <T : View> View.required(id: Int): T =
            checkNotNull(findViewById(id)) { "Missing required view with ID: ${resources.getResourceName(id)}" }
    }
}
