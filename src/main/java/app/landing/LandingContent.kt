/*
 * Draws the landing screen in Compose from the view model's state flow. show collects the state
 * and picks one of three bodies. ClassList sends drags back to the view model through
 * moveClassroom and taps to the navigation callbacks, while ClassCard and Skeleton only draw. The
 * view model's state decides everything shown, and the object keeps no mutable state apart from
 * the remembered list and drag states.
 */
package app.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.device2.LandingScreenNavigations
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel
import landing.viewmodel.ClassroomsViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * The `landing` route: the student's classes in the saved order, refreshed by pulling down. A
 * class opens on a tap and moves by a long press and drag; "Join class" in the bar opens the join
 * dialog. While the first load runs, grey blocks stand where the cards will be.
 */
object LandingContent {
    /** Icon colours by the class's icon colour id. */
    private val iconColors = listOf(
        Color(0xFF3F51B5), Color(0xFF00897B), Color(0xFFE53935), Color(0xFFFB8C00),
        Color(0xFF8E24AA), Color(0xFF43A047), Color(0xFF1E88E5), Color(0xFF6D4C41),
    )

    /**
     * A pull calls reload, and its outcome comes back only through isRefreshing, classrooms and
     * the loading and error fields of the same state.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun show(navigations: LandingScreenNavigations, viewModel: ClassroomsViewModel, modifier: Modifier = Modifier) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so no
        // updates are drawn while the screen is hidden.
        val state by viewModel.stateFlow.collectAsStateWithLifecycle()
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.landing_title)) },
                    actions = {
                        TextButton(onClick = navigations.onMenuJoinClassClick) { Text(stringResource(R.string.landing_join_class)) }
                    },
                )
            },
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = viewModel::reload,
                modifier = Modifier.padding(padding).fillMaxSize(),
            ) {
                // The order matters: a non-empty list wins over the loading flag, so a reload
                // keeps the old classes on screen instead of the skeleton. The message shows only
                // when there are no classes and no load is running, and it is made scrollable so
                // that a pull over it still reaches the refresh box.
                when {
                    state.classrooms.isNotEmpty() -> ClassList(state.classrooms, navigations, viewModel)
                    state.classroomsLoading -> Skeleton()
                    else -> Text(
                        stringResource(if (state.classroomsError != null) R.string.landing_error else R.string.landing_empty),
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
                    )
                }
            }
        }
    }

    /**
     * The indices that the drag reports match the classrooms list because the LazyColumn holds no
     * other items.
     */
    @Composable
    private fun ClassList(classrooms: List<ClassroomsModel>, navigations: LandingScreenNavigations, viewModel: ClassroomsViewModel) {
        val listState = rememberLazyListState()
        // The callback runs as the dragged card passes others, not once at the drop, so
        // moveClassroom is called once for each swap. The new order shows only when the state flow
        // emits it.
        val reorderState = rememberReorderableLazyListState(listState) { from, to ->
            viewModel.moveClassroom(from.index, to.index)
        }
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.fillMaxSize(),
        ) {
            // Class ids serve as keys so the reorder state can follow the dragged card; two
            // classes with the same id would make the lazy list throw. A short tap goes to
            // clickable, and a long press starts the drag.
            items(classrooms, key = { it.id }) { classroom ->
                ReorderableItem(reorderState, key = classroom.id) { isDragging ->
                    Card(
                        elevation = CardDefaults.cardElevation(if (isDragging) 8.dp else 1.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .longPressDraggableHandle()
                            .clickable {
                                navigations.onClassItemClick(
                                    classroom.id, classroom.participationCode, classroom.name,
                                    classroom.classIcon.iconId, classroom.classIcon.iconColor,
                                )
                            },
                    ) { ClassCard(classroom) }
                }
            }
        }
    }

    /**
     * Draws a coloured square with the first letter of the name, then the name and the teacher,
     * each on one line cut with an ellipsis.
     */
    @Composable
    private fun ClassCard(classroom: ClassroomsModel) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(16.dp)) {
            // floorMod keeps the index within the eight colours, even for negative or large ids:
            // -1 picks the last colour and 9 picks the second.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(48.dp)
                    .background(iconColors[Math.floorMod(classroom.classIcon.iconColor, iconColors.size)], RoundedCornerShape(12.dp)),
            ) {
                // take(1) gives an empty string for an empty name, so the square is left blank
                // instead of throwing.
                Text(classroom.name.take(1).uppercase(), color = Color.White, style = MaterialTheme.typography.titleLarge)
            }
            Spacer(Modifier.width(16.dp))
            Column {
                Text(classroom.name, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // teacherName is used only when teacherDisplayName is empty; a display name of
                // spaces is still shown.
                Text(
                    stringResource(R.string.landing_teacher, classroom.teacherDisplayName.ifEmpty { classroom.teacherName }),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    @Composable
    private fun Skeleton() {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Three rows follow the card's layout: a 48 dp square, then two bars for the name and
            // teacher lines.
            repeat(3) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(48.dp).background(Color.LightGray, RoundedCornerShape(12.dp)))
                    Spacer(Modifier.width(16.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(Modifier.width(160.dp).height(16.dp).background(Color.LightGray))
                        Box(Modifier.width(100.dp).height(12.dp).background(Color.LightGray))
                    }
                }
            }
        }
    }
}
