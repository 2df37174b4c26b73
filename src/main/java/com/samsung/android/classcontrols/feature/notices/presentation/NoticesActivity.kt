/*
 * Shows the notices list in a Material theme, reading both the screen state and the notices from a
 * view model scoped to this activity. The top bar with back and search is drawn only while the
 * view model is off its search page. Its search button puts the view model into search mode, which
 * hides the bar, and the list content is drawn below it in the same column.
 */
package com.samsung.android.classcontrols.feature.notices.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import app.device2.BaseActivity
import app.notices.content.NoticesContent
import app.notices.ui.NoticesViewModel
import com.samsung.android.classcontrols.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * All the student's notices, newest first, with their search. Opened by a classroom's "view more"
 * with the classroom id in [EXTRA_CLASSROOM_ID].
 */
@AndroidEntryPoint(BaseActivity::class)
class NoticesActivity : Hilt_NoticesActivity() {
    /**
     * The view model comes from the activity's view-model store, so it outlives configuration
     * changes together with its search mode and loaded notices.
     */
    val viewModel: NoticesViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface {
                    // Both states are read inside the composition, so each new value redraws the
                    // bar and the list; the notices start as an empty list until the first
                    // emission.
                    val uiState = viewModel.uiStateFlow.collectAsState()
                    val notices = viewModel.notices.collectAsState(emptyList())
                    Column {
                        // While in search mode the app bar is left out and the content takes the
                        // whole column.
                        if (!uiState.value.isOnSearchPage) {
                            TopAppBar(
                                { Text(stringResource(R.string.notices_title)) },
                                navigationIcon = { IconButton(::finish) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.notices_back)) } },
                                actions = { IconButton({ viewModel.setSearchMode(true) }) { Icon(Icons.Filled.Search, stringResource(R.string.notices_search)) } },
                            )
                        }
                        // NoticesContent is built from these arguments and then invoked; the list
                        // state and the nested-scroll connection are remembered, so the scroll
                        // position holds across recompositions.
                        NoticesContent(this@NoticesActivity, rememberLazyListState(), rememberNestedScrollInteropConnection(), uiState.value.loadState, uiState, notices, 1)()
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_CLASSROOM_ID = "extra_classroom_id"
    }
}
