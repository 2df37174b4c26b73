/*
 * Provides three Compose pieces: an about section with a hidden environment switch, a notice
 * banner and a user profile header. AboutSection picks a loading, error or version view from
 * UiState. Taps on the version text go through onVersionTap, which is given the saved tap state
 * that controls an EnvironmentSwitchDialog drawn after the Column. NoticeBanner chooses the newest
 * notice by parsed creation time and passes it to NoticeBannerContent. UserProfileHeader builds a
 * display name and up to two initials from UserInfo, then overlays a round avatar on a card.
 */
package app.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.palette.LocalAppColors
import loading.LoadingIndicator
import com.samsung.android.classcontrols.R
import app.state.UiState
import app.theme.AppColors
import app.theme.NoticeDimens
import app.theme.ProfileDimens
import classroom.theme.SpacingDimens
import app.device2.UserInfo
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel
import java.time.Instant

@Composable
fun AboutSection(
    uiState: UiState,
    width: Dp,
    showBadge: Boolean = false,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val context = LocalContext.current
    // Held with plain remember, so unlike the saveable holders below it does not survive activity
    // recreation.
    val environmentDetails = remember { mutableStateOf("") }
    // These three hold the tap sequence and dialog visibility, and they survive recreation so an
    // open dialog stays open.
    val tapCount = rememberSaveable { mutableStateOf(0) }
    val showEnvironmentDialog = rememberSaveable { mutableStateOf(false) }
    val lastTapTime = rememberSaveable { mutableStateOf(0L) }
    val environment = rememberSaveable { mutableStateOf("") }

    // Keyed on the context, so it runs again only if the context changes. Both environment holders
    // are passed in, and the dialog later reads them.
    LaunchedEffect(context) {
        loadEnvironmentInfo(context, environmentDetails, environment)
    }

    Column(
        modifier = if (showBadge) Modifier.fillMaxWidth() else Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = stringResource(R.string.about_title)
        val titleStyle = LocalAppColors.current

        Text(
            text = title,
            style = TextStyle(
                color = titleStyle.onSurface,
                fontSize = SpacingDimens.titleFontSize,
                fontWeight = SpacingDimens.titleFontWeight
            )
        )
        Spacer(Modifier.height(SpacingDimens.large))

        // Loading is checked before error, so a state with both flags set shows the loading
        // indicator.
        when {
            uiState.loading -> LoadingIndicator(0f)
            uiState.error -> {
                // The retry button calls onLongClick, not onClick.
                Button(
                    onClick = onLongClick,
                    modifier = Modifier.width(width).height(SpacingDimens.buttonHeight),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                ) {
                    RetryButtonContent()
                }
                Spacer(Modifier.height(SpacingDimens.large))
                Text(
                    text = stringResource(R.string.about_error),
                    style = TextStyle(
                        color = LocalAppColors.current.onSurface,
                        fontSize = SpacingDimens.bodyFontSize,
                        fontWeight = SpacingDimens.bodyFontWeight
                    )
                )
            }
            else -> {
                Text(
                    text = "Version ${uiState.version}",
                    modifier = Modifier.clickable {
                        // The tap counter, last tap time and dialog flag are handed over as state
                        // holders, and the dialog below reacts to changes in
                        // showEnvironmentDialog.
                        onVersionTap(lastTapTime, tapCount, showEnvironmentDialog)
                    },
                    style = TextStyle(
                        color = AppColors.secondaryText,
                        fontSize = SpacingDimens.versionFontSize,
                        fontWeight = SpacingDimens.versionFontWeight
                    )
                )
                Spacer(Modifier.height(SpacingDimens.large))
                Text(
                    text = stringResource(R.string.about_footer),
                    style = TextStyle(
                        color = LocalAppColors.current.onSurface,
                        fontSize = SpacingDimens.bodyFontSize,
                        fontWeight = SpacingDimens.bodyFontWeight
                    )
                )
            }
        }
    }

    // This sits outside the Column, so the dialog is composed as a sibling of the section, not
    // inside its layout.
    if (showEnvironmentDialog.value) {
        // Offer switching to the other environment than the current one
        val targetEnvironment = if (environment.value == "PROD") "DEV" else "PROD"
        // The check is case-sensitive, so an environment of "prod", or one not yet set, targets
        // PROD. Dismissing calls onEnvironmentDialogDismiss with the tap state, and confirming
        // calls onClick.
        EnvironmentSwitchDialog(
            environmentDetails.value,
            targetEnvironment,
            { onEnvironmentDialogDismiss(showEnvironmentDialog, tapCount, lastTapTime) },
            { onClick() }
        )
    }
}

@Composable
fun NoticeBanner(
    notices: List<NoticeModel>,
    title: String?,
    onViewMoreNoticesClick: (String) -> Unit,
    modifier: Modifier
) {
    // Latest notice by creation time; timestamps that cannot be parsed count as 0
    val selected = notices.maxByOrNull { item ->
        try {
            // Only ISO-8601 instants in UTC, ending in Z, parse. A local date-time with no zone
            // throws and drops to 0.
            Instant.parse(item.createdAt).toEpochMilli()
        } catch (e: Exception) {
            // If several notices tie, including several unparseable ones at 0, maxByOrNull keeps
            // the first in list order. An empty list gives null.
            0L
        }
    }

    // An empty list gets a fixed height. Otherwise the banner wraps its content up to the maximum
    // height.
    Surface(
        modifier = modifier.then(
            if (notices.isEmpty()) Modifier.height(NoticeDimens.emptyHeight)
            else Modifier.heightIn(max = NoticeDimens.maxHeight)
        ),
        shape = RoundedCornerShape(NoticeDimens.cornerRadius),
        color = LocalAppColors.current.surface
    ) {
        // selected is null when notices is empty.
        NoticeBannerContent(notices, onViewMoreNoticesClick, title, selected)
    }
}

@Composable
fun UserProfileHeader(user: UserInfo?) {
    // A null user gives "User". A user whose name parts are all blank or null gives an empty
    // string, because joinToString returns "" and the elvis does not apply to it.
    val name = user?.let {
        if (it.accountType.equals("CLASSROOM", ignoreCase = true)) {
            it.nickName
        } else {
            // Each part is trimmed and blank parts are dropped. For example, "  x ", null and "y"
            // join to "x y".
            listOfNotNull(it.firstName, it.middleName, it.lastName)
                .map { s -> s.trim() }
                .filter { s -> s.isNotBlank() }
                .joinToString(" ")
        }
    } ?: "User"

    val initials = run {
        // Splitting on runs of whitespace after trimming means there is never an empty first part,
        // except when the name is empty, which gives [""].
        val parts = name.trim().split(Regex("\\s+"))
        // Worked cases: "ab cd ef" gives "AE" from the first and last words, "jo" gives "JO", "x"
        // gives "X" and "" gives "".
        when {
            parts.size >= 2 ->
                "${parts.firstOrNull()?.firstOrNull()?.uppercaseChar() ?: ""}" +
                    "${parts.lastOrNull()?.firstOrNull()?.uppercaseChar() ?: ""}"
            parts.size == 1 && parts.first().length >= 2 ->
                "${parts.first()[0].uppercaseChar()}${parts.first()[1].uppercaseChar()}"
            parts.size == 1 && parts.first().isNotEmpty() ->
                parts.first().first().uppercaseChar().toString()
            else -> ""
        }
    }

    // The avatar Surface comes after the Card inside the Box, so it is drawn over the card,
    // centred at the top.
    Box(modifier = Modifier.fillMaxWidth().padding(bottom = ProfileDimens.bottomPadding)) {
        Card(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = RoundedCornerShape(ProfileDimens.cornerRadius),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surface)
        ) {
            Text(name)
        }
        Surface(
            modifier = Modifier.size(ProfileDimens.avatarSize).align(Alignment.TopCenter),
            shape = CircleShape,
            color = AppColors.avatarBackground,
            tonalElevation = ProfileDimens.avatarElevation
        ) {
            Text(initials)
        }
    }
}
