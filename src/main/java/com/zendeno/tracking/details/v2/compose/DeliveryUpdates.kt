/*
 * Renders the delivery-updates card of the tracking details screen as a bordered, rounded column.
 * Tapping anywhere on the card or its bottom button calls the same callback. Inside, a label from
 * a string resource comes first, then the optional header, event time and description, each drawn
 * only when non-null. A divider and a "show more" button close the card.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun DeliveryUpdates(
    modifier: Modifier,
    deliveryUpdates: TrackingDetailsSection.DeliveryUpdates,
    onDeliveryUpdatesClicked: () -> Unit,
) {
    // The caller's modifier comes first, so its constraints shape the area that fillMaxSize then
    // fills. The border and the click area cover that same full box.
    Column(
        modifier
            .fillMaxSize()
            .border(
                width = 1.dp,
                color = LocalColors.current.dividerPrimary,
                shape = RoundedCornerShape(size = 8.dp)
            )
            .clickable { onDeliveryUpdatesClicked() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this inner column gets the 16dp padding, which keeps the text clear of the border
        // while the divider and button below span the full card width.
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = deliveryUpdates.labelRes),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.cellEmphasis
            )
            // This gap is always drawn, so a card whose header, time and description are all null
            // still shows its label, the gap, the divider and the button.
            Spacer(16.dp)
            deliveryUpdates.header?.let { header ->
                Text(
                    text = header,
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.bodyEmphasis
                )
            }

            // The event time and description use the secondary color and a 3dp top offset to sit
            // visually under the emphasized header.
            deliveryUpdates.eventTime?.let { eventTime ->
                Text(
                    text = eventTime,
                    modifier = Modifier.padding(top = 3.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description
                )
            }
            deliveryUpdates.description?.let { description ->
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 3.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description
                )
            }
        }

        Divider()

        // Both the button and the card's own clickable lead to onDeliveryUpdatesClicked, so either
        // tap opens the same destination.
        PlatelessButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            text = stringResource(id = R.string.general_showMore_action),
            onClick = onDeliveryUpdatesClicked
        )
    }
}
