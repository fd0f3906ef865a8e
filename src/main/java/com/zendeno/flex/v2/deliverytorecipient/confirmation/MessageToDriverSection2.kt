/*
 * Renders a tappable row for a message to the driver. It shows the entered text, or a placeholder
 * description when the text is empty. An accent-coloured end label is chosen from whether the row
 * is enabled and has text. The row sits between an 8dp spacer above and an indented divider below.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
internal fun MessageToDriverSection2(
    value: String,
    enabled: Boolean,
    onClick: (() -> Unit)?,
) {
    // Change needs both conditions. For example, an enabled row with empty text falls through to
    // Add, and a disabled row with text gets no label.
    val hasAdditionalInstructions = enabled && value.isNotEmpty()
    val label: TableCellDescriptionBelow.EndContent.Label? = if (hasAdditionalInstructions) {
        TableCellDescriptionBelow.EndContent.Label(
            value = stringResource(R.string.general_change_action),
            color = LocalColors.current.contentAccent
        )
    } else if (enabled) {
        TableCellDescriptionBelow.EndContent.Label(
            value = stringResource(R.string.general_add_action),
            color = LocalColors.current.contentAccent
        )
    } else {
        null
    }
    Spacer(8.dp)
    // When disabled, the click handler is dropped so the row cannot be tapped even if onClick is
    // non-null.
    TableCellDescriptionBelow(
        title = stringResource(R.string.flex_home_delivery_message_to_driver_title),
        description = value.ifEmpty { stringResource(R.string.flex_home_delivery_message_to_driver_description) },
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            icon = com.zendeno.common.views.R.drawable.ic_support_chat,
            colorForeground = LocalColors.current.contentAccent,
            null
        ),
        endContent = label,
        onClick = if (enabled) onClick else null,
    )
    Divider(startIndent = 56.dp, 16.dp)
}
