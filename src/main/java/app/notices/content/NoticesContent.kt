/*
 * Renders either a bottom dialog sheet body or the notices screen, chosen by mode, from seven
 * untyped fields that each branch casts to the types it needs. In mode 0 the fields carry padding,
 * sheet state, modifier, density, layout direction and content. Otherwise they carry the activity,
 * list state, scroll connection, actions and two observed states. A field holding another type
 * throws ClassCastException during composition.
 */
package app.notices.content

import android.view.Gravity
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogWindowProvider
import app.notices.screen.NoticesScreen
import app.notices.ui.NoticesActions
import app.notices.ui.NoticeUiState as NoticesUiState
import app.ui.sheet.DialogSheetState
import app.ui.showSearchBar
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity

/**
 * Content of the notices screen (mode other than 0) or of a bottom-anchored dialog sheet (mode 0).
 */
class NoticesContent(
        val activityRef: Any?,
        val hostState: Any?,
        val modifierState: Any?,
        val insetsState: Any?,
        val viewModelRef: Any?,
        val themeRef: Any?,
        val mode: Int
) {

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val paddingValues = activityRef as PaddingValues
                val sheetState = hostState as DialogSheetState
                val view = LocalView.current
                val density = insetsState as Density
                val layoutDirection = viewModelRef as LayoutDirection
                // Keyed on paddingValues only, so the parent padding and window gravity are
                // reapplied when the padding changes, but not when the density or layout direction
                // changes.
                remember(paddingValues) {
                    // Start and end padding resolve to left and right through layoutDirection. In
                    // RTL, a start of 16.dp at density 2.5 becomes a right padding of 40px.
                    val left = with(density) { paddingValues.calculateLeftPadding(layoutDirection).roundToPx() }
                    val right = with(density) { paddingValues.calculateRightPadding(layoutDirection).roundToPx() }
                    val top = with(density) { paddingValues.calculateTopPadding().roundToPx() }
                    val bottom = with(density) { paddingValues.calculateBottomPadding().roundToPx() }
                    // The padding goes on the parent view, not on the composed Box. If the parent
                    // is not a View, nothing is padded.
                    val parent = view.parent as? View
                    parent?.setPadding(left, top, right, bottom)
                    // Pins the hosting dialog window to the bottom of the screen.
                    (parent as? DialogWindowProvider)?.window?.setGravity(Gravity.BOTTOM)
                    parent
                }
                // Runs once per view and restarts only when LocalView changes.
                LaunchedEffect(view) { sheetState.attach(view) }
                val content = themeRef as @Composable BoxScope.() -> Unit
                Box(
                        (modifierState as Modifier)
                                .fillMaxWidth()
                                .semantics(mergeDescendants = false) { isTraversalGroup = true }
                ) {
                    content()
                }
            }
            else -> {
                val activity = activityRef as NoticesActivity

                // Reading value here subscribes this composition, so a change of isOnSearchPage
                // recomposes and swaps between the search bar and the list.
                val uiState = (viewModelRef as State<NoticesUiState>).value
                if (uiState.isOnSearchPage) {
                    showSearchBar(activity.viewModel, { activity.finish() })
                } else {
                    NoticesScreen(
                            (themeRef as State<List<*>>).value,
                            hostState as LazyListState,
                            modifierState as NestedScrollConnection,
                            insetsState as NoticesActions,
                            null
                    )
                }
            }
        }
    }
}
