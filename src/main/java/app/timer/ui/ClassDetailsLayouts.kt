/*
 * Lays out the class screen's video and side panel for three window widths, all driven by one
 * ClassDetailUiState and the same click handlers. The three layouts differ only in arrangement and
 * call the same private pieces, so a change to one piece shows in all three. The timer text,
 * button labels and notice text are worked out from the state on each recomposition. Nothing here
 * holds state of its own. Notice bodies are flattened from their node tree by plainText before
 * display. Classmates is public, unlike the other pieces, so it can be composed from outside this
 * file.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package app.timer.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.classdetails.state.ButtonState
import app.classdetails.state.ClassDetailUiState
import app.ui.ComposableSlot
import app.ui.DetailsLayoutState
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.core.model.AllNoticeModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel
import java.time.Instant
import screenshare.ui.ScrollState

// The class screen's three layouts, picked by ClassroomBoxContent from the window's width. Each
// shows the video area (filled by the caller), then, unless the video takes the full screen, a
// panel with the countdown, the share / raise-hand / ask-to-leave buttons, the latest notice and
// the classmates. The panel fades and slides in and out over 600 ms.

/** Narrow windows: everything in one column. */
@Composable
fun ClassDetailsUi(
    layoutState: DetailsLayoutState, modifier: Modifier, uiState: ClassDetailUiState, classId: String,
    onViewMoreNoticesClick: (String) -> Unit, visibility: ScrollState, isVideoFullscreen: Boolean,
    onPointerEvent: ComposableSlot?, onToggleVideoFullscreen: ComposableSlot?, videoContent: (@Composable () -> Unit)?,
    onShareClick: ComposableSlot?, onRaiseHandClick: ComposableSlot?, onAskToLeaveClick: ComposableSlot?,
    classmatesContent: (@Composable () -> Unit)?,
) {
    // Items are centred horizontally, and the video slot comes first so it stays on top whether or
    // not the panel is shown.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        videoContent?.invoke()
        // Dropping the panel here takes it out of composition as soon as the video goes
        // fullscreen; Panel's 600 ms animation follows visibility, not this flag.
        if (!isVideoFullscreen) Panel(visibility, Modifier.fillMaxWidth()) {
            TimerCountdown(uiState)
            ClassActions(uiState, onShareClick, onRaiseHandClick, onAskToLeaveClick)
            // Only NoticeModel entries reach the banner; entries of any other type in notices are
            // skipped, here and in the other two layouts.
            NoticeBanner(uiState.notices.filterIsInstance<NoticeModel>(), classId, onViewMoreNoticesClick, Modifier.fillMaxWidth())
            classmatesContent?.invoke()
        }
    }
}

/** Medium windows: under the video, the countdown and notices beside the buttons and classmates. */
@Composable
fun ClassDetailsScreen(
    layoutState: DetailsLayoutState, modifier: Modifier, uiState: ClassDetailUiState, classId: String,
    onViewMoreNoticesClick: (String) -> Unit, visibility: ScrollState, isVideoFullscreen: Boolean,
    onPointerEvent: ComposableSlot?, onToggleVideoFullscreen: ComposableSlot?, videoContent: (@Composable () -> Unit)?,
    onShareClick: ComposableSlot?, onRaiseHandClick: ComposableSlot?, onAskToLeaveClick: ComposableSlot?,
    classmatesContent: (@Composable () -> Unit)?,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        videoContent?.invoke()
        if (!isVideoFullscreen) Panel(visibility, Modifier.fillMaxWidth()) {
            // Two columns of equal weight split the width in half, and the left column's 16 dp end
            // padding is the gap between them.
            Row(Modifier.fillMaxWidth()) {
                Column(Modifier.weight(1f).padding(end = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    TimerCountdown(uiState)
                    NoticeBanner(uiState.notices.filterIsInstance<NoticeModel>(), classId, onViewMoreNoticesClick, Modifier.fillMaxWidth())
                }
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    ClassActions(uiState, onShareClick, onRaiseHandClick, onAskToLeaveClick)
                    classmatesContent?.invoke()
                }
            }
        }
    }
}

/** Wide windows: the video on 65 % of the width, the panel beside it. */
@Composable
fun ClassDetailsContent(
    layoutState: DetailsLayoutState, modifier: Modifier, uiState: ClassDetailUiState, classId: String,
    onViewMoreNoticesClick: (String) -> Unit, visibility: ScrollState, isVideoFullscreen: Boolean,
    onPointerEvent: ComposableSlot?, onToggleVideoFullscreen: ComposableSlot?, videoContent: (@Composable () -> Unit)?,
    onShareClick: ComposableSlot?, onRaiseHandClick: ComposableSlot?, onAskToLeaveClick: ComposableSlot?,
    classmatesContent: (@Composable () -> Unit)?,
) {
    // When the panel is left out, the video column is the only weighted child, so it takes all the
    // width left after the 16 dp spacer rather than 65 %.
    Row(modifier.fillMaxWidth()) {
        // The weights 0.65 and 0.35 sum to 1. On a 1000 dp row the spacer takes 16 dp, and the
        // video gets 0.65 × 984 ≈ 640 dp.
        Column(Modifier.weight(0.65f)) { videoContent?.invoke() }
        Spacer(Modifier.width(16.dp))
        if (!isVideoFullscreen) Panel(visibility, Modifier.weight(0.35f)) {
            TimerCountdown(uiState)
            ClassActions(uiState, onShareClick, onRaiseHandClick, onAskToLeaveClick)
            NoticeBanner(uiState.notices.filterIsInstance<NoticeModel>(), classId, onViewMoreNoticesClick, Modifier.fillMaxWidth())
            classmatesContent?.invoke()
        }
    }
}

/**
 * This is the shared wrapper for the three panels: a column with 16 dp above, below and between
 * its children, animated with the screen's visibility scope.
 */
@Composable
private fun Panel(visibility: ScrollState, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // animateEnterExit is called with visibility as its receiver, so the fade and the vertical
    // resize play when that scope enters or exits. The fade and the resize run together, each over
    // 600 ms.
    val animated = with(visibility) {
        modifier.animateEnterExit(
            enter = fadeIn(tween(600)) + expandVertically(tween(600)),
            exit = fadeOut(tween(600)) + shrinkVertically(tween(600)),
        )
    }
    // The padding is added after the animation modifier, so the 16 dp gap sits inside the animated
    // area and fades and shrinks with the content.
    Column(animated.padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp), content = content)
}

/**
 * The time left and a bar that turns red in the last five minutes. While the class is not in
 * session (or not joined) it reads "0 min" and says so.
 */
@Composable
private fun TimerCountdown(uiState: ClassDetailUiState) {
    // The inactive flag overrides both the bar and the number, whatever remainingTimeMillis still
    // holds.
    val isOffline = uiState.isSessionInactive
    val timeLeft = uiState.timerState.remainingTimeMillis
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The colour depends on timeLeft alone: 299 999 ms draws red, while 300 000 ms uses the
        // theme's primary colour.
        LinearProgressIndicator(
            progress = { if (isOffline) 0f else uiState.timerState.timerProgress },
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = if (timeLeft < 300_000L) Color(0xFFD32F2F) else MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(8.dp))
        // Both divisions truncate, so the display rounds down: 89 999 ms gives 89 s and 1 min.
        val totalSeconds = timeLeft / 1000L
        val totalMinutes = totalSeconds / 60L
        // The branches are tried in order. 5 400 000 ms is 90 min and reads as hours and minutes
        // (1, 30). Exactly 60 whole minutes (3 600 000 to 3 659 999 ms) reads 1 hour. Under 60 s
        // reads seconds. Everything else reads minutes, so 299 999 ms shows 4.
        val text = when {
            isOffline -> "0 " + stringResource(R.string.class_timer_min)
            totalMinutes > 60L -> stringResource(R.string.class_timer_hours_minutes, totalMinutes / 60L, totalMinutes % 60L)
            totalMinutes == 60L -> stringResource(R.string.class_timer_hours, totalMinutes / 60L)
            // totalSeconds is already below 60 here, so the % 60 leaves it unchanged.
            totalSeconds < 60L -> stringResource(R.string.class_timer_seconds, totalSeconds % 60L)
            else -> stringResource(R.string.class_timer_minutes, totalMinutes)
        }
        Text(text, style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(if (isOffline) R.string.class_timer_inactive else R.string.class_timer_left), style = MaterialTheme.typography.bodyMedium)
    }
}

/** Share screen, raise or lower the hand, ask to leave; all off while the class is not in session. */
@Composable
private fun ClassActions(uiState: ClassDetailUiState, onShareClick: ComposableSlot?, onRaiseHandClick: ComposableSlot?, onAskToLeaveClick: ComposableSlot?) {
    // Each button's enabled value is this flag combined with that button's own pending or active
    // rule.
    val enabled = !uiState.isSessionInactive
    val share = uiState.shareButtonState
    // A missing raise-hand state falls back to a fresh ButtonState, so the hand button is always
    // drawn.
    val hand = uiState.raiseHandButtonState ?: ButtonState()
    val leave = uiState.askToLeaveButtonState
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Pending and active reads as sharing, active alone reads as requested, and anything else
        // reads share screen. The button turns filled and disabled as soon as it is active, so a
        // second request cannot be sent.
        ActionButton(
            stringResource(if (share.isPending && share.isActive) R.string.class_sharing else if (share.isActive) R.string.class_share_requested else R.string.class_share_screen),
            share.isActive, enabled && !share.isActive, onShareClick,
        )
        // The hand button stays enabled while active so that it can lower the hand; only a pending
        // change disables it.
        ActionButton(stringResource(if (hand.isActive) R.string.class_lower_hand else R.string.class_raise_hand), hand.isActive, enabled && !hand.isPending, onRaiseHandClick)
        // While a leave request is pending, the button is filled and disabled together, so the
        // request cannot be withdrawn from here.
        ActionButton(stringResource(if (leave.isPending) R.string.class_leave_requested else R.string.class_ask_to_leave), leave.isPending, enabled && !leave.isPending, onAskToLeaveClick)
    }
}

/**
 * A filled Button marks the on state and an outlined one the off state. A null handler leaves an
 * enabled button clickable, but the click does nothing.
 */
@Composable
private fun ActionButton(label: String, on: Boolean, enabled: Boolean, onClick: ComposableSlot?) {
    val modifier = Modifier.fillMaxWidth()
    if (on) {
        Button(onClick = { onClick?.invoke() }, modifier = modifier, enabled = enabled) { Text(label) }
    } else {
        OutlinedButton(onClick = { onClick?.invoke() }, modifier = modifier, enabled = enabled) { Text(label) }
    }
}

/**
 * The latest notice by creation time (an unreadable time counts as 0), or a line saying there is
 * none; "View more" opens the class's notices.
 */
@Composable
private fun NoticeBanner(notices: List<NoticeModel>, classId: String, onViewMoreNoticesClick: (String) -> Unit, modifier: Modifier) {
    // Instant.parse accepts only ISO-8601 instant text. When two notices have equal times,
    // maxByOrNull keeps the earlier one in list order, and an empty list gives null.
    val latest = notices.maxByOrNull { runCatching { Instant.parse(it.createdAt).toEpochMilli() }.getOrDefault(0L) }
    // The minimum height of 72 dp keeps the banner's size close between the one-line empty text
    // and a notice.
    Surface(modifier.heightIn(min = 72.dp), shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.class_notices), style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                // View more always passes the class id, even when there are no notices.
                TextButton(onClick = { onViewMoreNoticesClick(classId) }) { Text(stringResource(R.string.class_notices_view_more)) }
            }
            if (latest == null) {
                Text(stringResource(R.string.class_notices_empty), style = MaterialTheme.typography.bodyMedium)
            } else {
                Text(latest.title, style = MaterialTheme.typography.bodyLarge)
                // The flattened body is cut to two lines and ends with an ellipsis.
                Text(plainText(latest.content), style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** A notice's text: every block (paragraph, heading, list item) on its own line, the text inside one block joined. */
private fun plainText(node: AllNoticeModel?): String =
    if (node == null) "" else node.text ?: node.content.orEmpty().joinToString(if (node.type == "paragraph" || node.type == "heading") "" else "\n") { plainText(it) }

/** The classmates with their online state, and the student's group with its members. */
@Composable
fun Classmates(uiState: ClassDetailUiState) {
    // Students appear in the order the state holds them. The group section appears only when
    // myGroupName is set, and it lists groups with the same row layout.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(R.string.class_classmates), style = MaterialTheme.typography.titleSmall)
        uiState.students.forEach { StudentRow(it.displayName, it.status) }
        uiState.myGroupName?.let { group ->
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.class_my_group, group), style = MaterialTheme.typography.titleSmall)
            uiState.groups.forEach { StudentRow(it.displayName, it.status) }
        }
    }
}

@Composable
private fun StudentRow(name: String, status: String) {
    // Only the exact string ONLINE counts as online; any other status, including lower-case text,
    // shows as offline.
    val online = status == "ONLINE"
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Text(
            stringResource(if (online) R.string.class_online else R.string.class_offline),
            color = if (online) Color(0xFF2E7D32) else MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
