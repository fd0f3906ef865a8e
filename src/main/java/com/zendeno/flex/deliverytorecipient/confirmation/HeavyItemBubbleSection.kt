/*
 * Shows a heavy item's text in a bordered speech bubble with secondary text colour, then a divider
 * under it.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SpeechBubble
import com.zendeno.ui.compose.TextStyles

@Composable
fun HeavyItemBubbleSection(item: FlexDeliveryToRecipientListItem.HeavyItem) {
    SpeechBubble(
        Modifier.padding(start = 56.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
        text = item.text,
        textColor = LocalColors.current.contentSecondary,
        textStyle = TextStyles.description,
        fillColor = LocalColors.current.backgroundPrimary,
        borderColor = LocalColors.current.dividerPrimary
    )

    // The 56 dp start indent matches the bubble's start padding, so both line up.
    Divider(
        startIndent = 56.dp,
        endIndent = 16.dp,
    )
}
