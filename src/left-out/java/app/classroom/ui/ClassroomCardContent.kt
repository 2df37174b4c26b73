/*
 * Builds two reusable pieces of a class card, each of which takes its data in the constructor and
 * draws it when the instance is called with a scope. ClassroomCardContent draws a row with the
 * class icon followed by a title and subtitle block from ScaffoldScope. ClassroomCardSection
 * stacks a text item, a divider and an action item in a column, forwarding each click to its own
 * callback.
 */
package app.classroom.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ClassCardItems
import app.ui.ComposeUtils
import screenshare.ui.ScaffoldScope
import classroom.theme.DimensionTokens
import classroom.theme.SpacingDimens
import com.samsung.android.classcontrols.core.model.ClassroomIconModel
import com.samsung.android.classcontrols.feature.classdetails.domain.model.ClassIconModel

/**
 * All three values are nullable, and each has a fallback below so a card can still be drawn
 * without them.
 */
class ClassroomCardContent(
    private val iconModel: ClassIconModel?,
    private val className: String?,
    private val classFolder: String?,
) {
    @Composable
    operator fun invoke(scope: ScaffoldScope) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A missing iconModel becomes ClassroomIconModel(0, 0), so the image is always given
            // an icon id and a color.
            ComposeUtils.IconImage(
                ClassroomIconModel(
                    iconModel?.iconId ?: 0,
                    iconModel?.iconColor ?: 0,
                ),
                false,
                modifier =
                    Modifier
                        .padding(start = DimensionTokens.iconStartPadding)
                        .size(DimensionTokens.iconSize),
            )
            // The folder is the title and the class name is the subtitle; a blank name such as "
            // " is turned into null rather than shown as empty text.
            scope.TitledContent(
                title = classFolder,
                subtitle = className?.takeIf { it.isNotBlank() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = DimensionTokens.titleStartPadding),
            )
        }
    }
}

class ClassroomCardSection(
    private val text: String,
    private val onTextClick: () -> Unit,
    private val onActionClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The divider sits between the two items and is inset by the horizontal divider padding.
        Column {
            ClassCardItems.TextItem(text, onTextClick)
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = SpacingDimens.dividerHorizontalPadding),
            )
            ClassCardItems.ActionItem(onActionClick)
        }
    }
}
