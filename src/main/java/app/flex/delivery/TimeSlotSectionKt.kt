/*
 * Shows one time slot as a cell: the date of item.from as the topic, "start – end" times as the
 * description and a calendar icon, followed by a divider. When item.enabled is true it adds a
 * change action and passes onClick; otherwise both the action and the click handler are null.
 */
package app.flex.delivery

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.DateFormats
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.Divider
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.ThemeColors
import app.ui.compose.TrailingItem
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

@Composable
fun TimeSlotSection(item: RecipientFormState.TimeSlot, onClick: () -> Unit) {
    // One formatter is used for both ends, so start and end times share a format.
    val df = DateFormats.timeFormatter
    spacer(height = 8.dp)

    TableCellDescriptionBelow(
        topic = DateFormats.dateFormatter.format(item.from),
        description = df.format(item.from).let { start -> "$start – ${df.format(item.to)}" },
        leadingItem = ContentItem.Icon(
            image = DrawableIds.ic_calendar,
            tint = ThemeColors.getSchemeLazy().current.accent,
            null,
        ),
        trailingItem = if (item.enabled) {
            TrailingItem.Action(
                title = stringResource(StringIds.general_change_action),
                color = ThemeColors.getSchemeLazy().current.accent,
            )
        } else null,
        onClick = if (item.enabled) onClick else null,
    )
    Divider(56.dp, 16.dp)
}
