/*
 * Draws class details inside a BoxWithConstraintsScope and picks one of three layout composables
 * from a size class derived from the current configuration. Every constructor value is passed
 * through unchanged, apart from a shared modifier and a join callback that is never null. The
 * modifier limits the height to the box's maximum height, adds horizontal padding and makes the
 * content scroll vertically. All three branches receive the same arguments in the same order, so a
 * change to one call usually needs the same change in the other two.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package app.classroom.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.classdetails.state.ClassDetailUiState
import app.timer.ui.ClassDetailsUi
import app.timer.ui.ClassDetailsContent
import app.timer.ui.ClassDetailsScreen
import app.ui.ComposableSlot
import app.ui.DetailsLayoutState
import app.deviceinfo.FileUtils
import screenshare.ui.ScrollState
import classroom.theme.DimensionTokens

/**
 * Selects the class detail layout for the screen size of the current configuration.
 */
class ClassroomBoxContent(
    private val layoutState: DetailsLayoutState,
    private val uiState: ClassDetailUiState,
    private val classId: String,
    private val onJoin: ((String) -> Unit)?,
    private val scrollState: ScrollState,
    private val isEnabled: Boolean,
    private val navigationIcon: ComposableSlot?,
    private val onNavigateBack: ComposableSlot?,
    private val title: (@Composable () -> Unit)?,
    private val actions: ComposableSlot?,
    private val floatingActionButton: ComposableSlot?,
    private val snackbar: ComposableSlot?,
    private val content: (@Composable () -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Reading the configuration from the composition local means this choice is made again
        // when the configuration changes, for example on rotation.
        val configuration = LocalConfiguration.current
        // 1 for the smallest screens, 2 for medium ones, 3 for the largest.
        val windowSizeClass = FileUtils.windowSizeClass(configuration, 1, 2, 2, 3, 3)

        // The height comes first in the chain, so the scrolling area is sized to the box, and the
        // padding sits outside the scroll.
        val paddedModifier =
            Modifier
                .height(scope.maxHeight)
                .padding(horizontal = DimensionTokens.contentHorizontalPadding.dp)
                .verticalScroll(rememberScrollState())

        // A null onJoin is replaced by a no-op lambda that is remembered, so the layouts always
        // get a callable and recomposition passes them the same instance.
        val join = onJoin ?: remember { { _: String -> } }

        // Any value other than 1 or 2, including 3, falls through to ClassDetailsContent.
        when (windowSizeClass) {
            1 -> {
                ClassDetailsUi(layoutState, paddedModifier, uiState, classId, join, scrollState, isEnabled, navigationIcon, onNavigateBack, title, actions, floatingActionButton, snackbar, content)
            }

            2 -> {
                ClassDetailsScreen(layoutState, paddedModifier, uiState, classId, join, scrollState, isEnabled, navigationIcon, onNavigateBack, title, actions, floatingActionButton, snackbar, content)
            }

            else -> {
                ClassDetailsContent(layoutState, paddedModifier, uiState, classId, join, scrollState, isEnabled, navigationIcon, onNavigateBack, title, actions, floatingActionButton, snackbar, content)
            }
        }
    }
}
