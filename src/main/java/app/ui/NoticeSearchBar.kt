/*
 * Drives the notice search page entirely from NoticesViewModel. It reads the query, the submitted
 * flag, recent searches, suggestions and results as state, and sends every edit, submit, clear and
 * delete back as view-model calls. The submitted flag decides which of two bodies is shown, so it
 * is set after each submit and cleared after each edit. The composable itself stores nothing.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.notices.screen.NoticeRow
import app.notices.ui.NoticesViewModel
import com.samsung.android.classcontrols.R

/**
 * The search page of the notices screen: the query field (back runs [onBack], close leaves the
 * search), then the results of a submitted query with it marked, or else the recent searches and
 * the suggested names.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showSearchBar(viewModel: NoticesViewModel, onBack: () -> Unit) {
    // uiStateFlow and recentSearches are collected without an initial value, which Compose allows
    // only for StateFlows.
    val state by viewModel.uiStateFlow.collectAsState()
    val recentSearches by viewModel.recentSearches.collectAsState()
    // Suggestions and results start empty until their flows emit.
    val suggestions by viewModel.suggestions.collectAsState(emptyList())
    val results by viewModel.searchResults.collectAsState(emptyList())
    val keyboard = LocalSoftwareKeyboardController.current
    // A submit stores the query, runs the search, and only then switches to the results body.
    // Chips submit through it too, so a tapped name also becomes the field's text.
    val submit = { query: String ->
        viewModel.updateSearchQuery(query)
        viewModel.submitSearch(query)
        viewModel.setSearchSubmitted(true)
    }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.notices_back)) }
            TextField(
                state.searchQuery,
                {
                    // Any edit clears the submitted flag, which swaps the results back to recents
                    // and suggestions until the next search.
                    viewModel.updateSearchQuery(it)
                    viewModel.setSearchSubmitted(false)
                },
                Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.notices_search_hint)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { if (state.searchQuery.isNotBlank()) submit(state.searchQuery) }),
            )
            // Close hides the keyboard, then asks the view model to leave search mode; the back
            // arrow goes to onBack instead.
            IconButton({
                keyboard?.hide()
                viewModel.setSearchMode(false)
            }) { Icon(Icons.Filled.Close, stringResource(R.string.notices_close_search)) }
        }
        // Results appear only for a submitted, non-blank query. An empty result adds a no-results
        // line above an empty list.
        if (state.isSearchSubmitted && state.searchQuery.isNotBlank()) {
            if (results.isEmpty()) Text(stringResource(R.string.notices_no_results), Modifier.padding(16.dp))
            LazyColumn {
                // Each row gets its index and the query, so matches can be marked.
                itemsIndexed(results) { index, notice -> NoticeRow(index, notice, viewModel.hasClassroom, state.searchQuery) }
            }
        } else {
            LazyColumn {
                if (recentSearches.isNotEmpty()) {
                    item {
                        Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(R.string.notices_recent_searches), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                            TextButton(viewModel::clearRecentSearches) { Text(stringResource(R.string.notices_clear_all)) }
                        }
                    }
                    // Rows are keyed by id, and LazyColumn needs keys to be unique: a duplicate id
                    // throws during composition.
                    items(recentSearches, key = { it.id }) { search ->
                        Row(Modifier.fillMaxWidth().clickable { viewModel.useRecentSearch(search) }.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(search.query, Modifier.weight(1f))
                            IconButton({ viewModel.deleteRecentSearch(search.id) }) { Icon(Icons.Filled.Delete, stringResource(R.string.notices_delete_search)) }
                        }
                    }
                }
                if (suggestions.isNotEmpty()) {
                    item { Text(stringResource(R.string.notices_suggestions), Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall) }
                    item {
                        FlowRow(Modifier.padding(horizontal = 16.dp)) {
                            // A chip submits its name straight away instead of only filling the
                            // field.
                            suggestions.forEach { name -> SuggestionChip({ submit(name) }, { Text(name) }, Modifier.padding(end = 8.dp)) }
                        }
                    }
                }
            }
        }
    }
}
