/*
 * Draws the announcement row: a header-above table cell showing the selected announcement,
 * followed by an indented divider.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TableCellHeaderAboveDefaults

@Composable
fun AnnouncementSection(announcement: FlexDeliveryToRecipientListItem.Announcement, onChangeAnnouncementClicked: () -> Unit) {
    // Both the change label and the click callback depend on modifiable, so a non-modifiable
    // announcement shows as plain text with no tap action. Only the start padding is custom; the
    // other sides use the component defaults.
    TableCellHeaderAbove(
        header = stringResource(id = R.string.flex_home_delivery_announcement_title),
        text = announcement.selectedAnnouncement,
        endContent = if (announcement.modifiable) TableCellHeaderAbove.EndContent.Label(
            text = stringResource(id = R.string.general_change_action),
            textColor = LocalColors.current.contentAccent
        ) else null,
        onClick = if (announcement.modifiable) onChangeAnnouncementClicked else null,
        contentPadding = PaddingValues(
            start = 56.dp,
            top = TableCellHeaderAboveDefaults.verticalPadding,
            end = TableCellHeaderAboveDefaults.horizontalPadding,
            bottom = TableCellHeaderAboveDefaults.verticalPadding
        )
    )
    // The 56.dp indent matches the cell's start padding, so the line lines up with the text.
    Divider(startIndent = 56.dp, endIndent = 16.dp)
}
