/*
 * Draws the notices list: a lazy column of rows when any notice is present, otherwise a centred
 * progress circle while the load state is LOADING, otherwise the empty-list message. Each row is
 * drawn by NoticeRow, which puts a divider above every row but the first and passes the notice to
 * CommonHelper.ComposeNoticeDetail. The classroom flag comes from the screen's NoticesViewModel.
 */
package app.notices.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.notices.ui.NoticesActions
import app.notices.ui.NoticesViewModel
import app.shared.ui.CommonHelper
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.core.model.NoticeModel

/** The notices, newest first; while the first refresh runs with none stored, a progress circle. */
@Composable
fun NoticesScreen(notices: List<*>, listState: LazyListState, nestedScrollConnection: NestedScrollConnection, loadState: NoticesActions, modifier: Modifier?) {
    // The view model is resolved from the nearest ViewModelStoreOwner, and only its hasClassroom
    // flag is read here.
    val viewModel: NoticesViewModel = viewModel()
    Box((modifier ?: Modifier).fillMaxSize().nestedScroll(nestedScrollConnection)) {
        when {
            // A non-empty list is checked before the load state, so stored notices stay on screen
            // during a refresh and the progress circle appears only when the list is empty.
            notices.isNotEmpty() -> LazyColumn(state = listState) {
                // Every element must be a NoticeModel because each one is cast. The query is null,
                // so nothing in these rows is highlighted.
                itemsIndexed(notices) { index, notice -> NoticeRow(index, notice as NoticeModel, viewModel.hasClassroom, null) }
            }
            loadState == NoticesActions.LOADING -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            else -> Text(stringResource(R.string.notices_empty), Modifier.align(Alignment.Center))
        }
    }
}

/** A notice row, with a divider above all but the first. */
@Composable
fun NoticeRow(index: Int, notice: NoticeModel, hasClassroom: Boolean, query: String?) {
    // Row 0 gets no divider, so dividers fall only between rows, at 30% of the outline colour's
    // alpha.
    if (index > 0) HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
    CommonHelper.ComposeNoticeDetail(notice, notice.noticeIcon ?: CommonHelper.defaultNoticeIcon, hasClassroom, query)
}
