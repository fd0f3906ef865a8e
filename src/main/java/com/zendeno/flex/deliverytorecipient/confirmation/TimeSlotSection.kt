/*
 * Shows one time slot as a calendar row, with the full date of item.from as the label and the
 * from–to times as the description, followed by a divider. When item.enabled is false the row gets
 * no click handler and no change label.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
fun TimeSlotSection(item: FlexDeliveryToRecipientListItem.TimeSlot, onClick: () -> Unit) {
    // One format is used for both ends, so a slot from 09:00 to 11:00 shows the two times in the
    // same style, joined by an en dash.
    val shortTimeFormat = DateFormats.shortTimeWithoutZone
    Spacer(height = 8.dp)
    // Passing null as onClick makes a disabled slot not respond to taps.
    TableCellDescriptionBelow(
        onClick = if (item.enabled) onClick else null,
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_calendar,
            iconTint = LocalColors.current.contentAccent,
            contentDescription = null,
        ),
        label = DateFormats.fullDate.format(item.from),
        description = "%s \u2013 %s".format(shortTimeFormat.format(item.from), shortTimeFormat.format(item.to)),
        endContent = if (item.enabled) {
            TableCellDescriptionBelow.EndContent.Label(
                text = stringResource(id = R.string.general_change_action),
                textColor = LocalColors.current.contentAccent,
            )
        } else {
            // A disabled slot shows no change label, which matches its missing click handler.
            null
        },
    )
    Divider(56.dp, 16.dp)
}
