/*
 * Renders one table cell for a Luk list item, with its title, icon and trailing change action
 * chosen from the item's selected and modifiable flags. Its description comes from describeLuk,
 * which picks a first paragraph from the item's flags and appends the item's own texts. A divider
 * follows the cell only when the item has neither a locality nor an announcement.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
fun LukSection(
    luk: FlexDeliveryToRecipientListItem.Luk,
    onLukClicked: () -> Unit,
) {
    Spacer(size = 8.dp)

    TableCellDescriptionBelow(
        modifier = Modifier.animateContentSize(),
        label = stringResource(if (luk.selected) R.string.flex_home_delivery_luk_contactless_title else R.string.flex_home_delivery_luk_attended_title),
        description = luk.describeLuk(),
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = if (luk.selected) ViewsR.drawable.ic_device_mobile else ViewsR.drawable.ic_box_person,
            iconTint = LocalColors.current.contentAccent,
        ),
        endContent = if (luk.modifiable) {
            // The change label and the click handler are both tied to modifiable, so a
            // non-modifiable item shows no action and ignores taps.
            TableCellDescriptionBelow.EndContent.Label(
                text = stringResource(R.string.general_change_action),
                textColor = LocalColors.current.contentAccent,
            )
        } else {
            null
        },
        onClick = if (luk.modifiable) onLukClicked else null,
    )

    // With a locality or an announcement present, no divider is drawn under this cell.
    if (!luk.hasLocality && !luk.hasAnnouncement) {
        Divider(56.dp, 16.dp)
    }
}

/**
 * Returns the first paragraph followed by every entry of texts, each separated by a blank line.
 */
@Composable
private fun FlexDeliveryToRecipientListItem.Luk.describeLuk(): String {
    // Branches are tried in order and the first match wins. For example, selected, not modifiable,
    // hasLocality and canChangeLocality true skips the first two branches and lands on the plain
    // contactless text.
    val firstParagraphStringId = when {
        selected && modifiable && hasLocality -> {
            R.string.flex_home_delivery_luk_modifiable_contactless_localities_description
        }

        selected && !modifiable && hasLocality && !canChangeLocality -> {
            R.string.flex_home_delivery_luk_contactless_locality_description
        }

        selected -> {
            R.string.flex_home_delivery_luk_contactless_description
        }

        // An unselected item that is modifiable but can change locality falls past this branch,
        // and past the next one too, to the generic attended text.
        !selected && modifiable && !canChangeLocality -> {
            R.string.flex_home_delivery_luk_modifiable_attended_description
        }

        !selected && !modifiable && hasMessageToDriver -> {
            R.string.flex_home_delivery_luk_attended_message_to_driver_description
        }

        else -> {
            R.string.flex_home_delivery_luk_attended_description
        }
    }

    // If texts is empty, the result is just the single first paragraph with no trailing separator.
    return listOf(stringResource(id = firstParagraphStringId))
        .plus(texts)
        .joinToString(separator = "\n\n")
}
