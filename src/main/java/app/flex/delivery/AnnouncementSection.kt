/*
 * Renders the delivery announcement as a table cell with its title above the selected value,
 * followed by an inset divider. When the announcement is modifiable, the cell gets a "change"
 * label in the scheme's action color, and taps go to the callback. Otherwise it has no label and
 * no click handler.
 */
package app.flex.delivery

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.IconSpacing
import app.ui.compose.TableCellHeaderAboveWithClick
import app.ui.compose.UiElement
import app.ui.compose.schemeLazy

@Composable
fun AnnouncementSection(
    announcement: RecipientFormState.Announcement,
    onChangeAnnouncementClicked: () -> Unit
) {
    val title = stringResource(StringIds.flex_home_delivery_announcement_title)
    val value = announcement.selectedAnnouncement
    // The "change" label and click handler are only offered when the announcement can be modified
    val label = if (announcement.modifiable) {
        UiElement.Label(
            stringResource(StringIds.general_change_action),
            schemeLazy.current.actionColor
        )
    } else null
    // A null handler leaves the cell without a click target, so it follows the same modifiable
    // check as the null label.
    val onClick = if (announcement.modifiable) onChangeAnnouncementClicked else null
    TableCellHeaderAboveWithClick(
        title = title,
        value = value,
        label = label,
        onClick = onClick,
        contentPadding = PaddingValues(
            start = 56.dp,
            top = IconSpacing.smallSpacing,
            end = IconSpacing.largeSpacing,
            bottom = IconSpacing.smallSpacing
        )
    )
    // The divider's 56.dp start padding matches the cell's start content padding, so the two line
    // up.
    DividerWithWidth(
        startPadding = 56.dp,
        endPadding = 16.dp
    )
}
