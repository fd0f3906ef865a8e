package com.zendeno.tracking.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.ItemEvent
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.tracking.details.fragment.extractEventTimestamp
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

/**
 * Content of the written tracking details screens (TrackingDetailsFragment, TrackingDetailsFragment2)
 * for one item, from its persisted details row: the title (custom name, else the other party of the
 * shipment, else the item id), the item id, the status header and body, and the item's events, newest
 * first. Nothing is shown while the row is missing (not loaded yet or removed).
 */
@Composable
internal fun TrackingDetailsSummary(item: PersistedDetailsItem?) {
    LazyColumn(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        if (item == null) return@LazyColumn
        item {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = item.title(),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.heading2,
                )
                Spacer(4.dp)
                Text(
                    text = item.itemId.id,
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
                item.statusHeader?.let {
                    Spacer(16.dp)
                    Text(text = it, color = LocalColors.current.contentPrimary, style = TextStyles.bodyEmphasis)
                }
                item.statusBody?.let {
                    Spacer(4.dp)
                    Text(text = it, color = LocalColors.current.contentPrimary, style = TextStyles.body)
                }
            }
        }
        if (item.events.isNotEmpty()) {
            item {
                Text(
                    text = stringResource(R.string.tracking_details_delivery_updates),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.subheading2,
                )
            }
            items(item.events.sortedByDescending { it.eventTime }) { event ->
                EventRow(event)
                Divider(16.dp)
            }
        }
    }
}

@Composable
private fun EventRow(event: ItemEvent) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        (event.eventDescription ?: event.status)?.let {
            Text(text = it, color = LocalColors.current.contentPrimary, style = TextStyles.bodyEmphasis)
            Spacer(4.dp)
        }
        Text(
            // Time and, when known, the place of the event, e.g. "12 Mar 14:05, Stockholm".
            text = listOfNotNull(extractEventTimestamp(event.eventTime), event.locationName ?: event.locationCity)
                .joinToString(", "),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
        )
    }
}

/**
 * The item's own name first; otherwise the sender for incoming and the recipient for outgoing
 * shipments (a custom name set by the user before the shipment's); the item id when none is known.
 */
private fun PersistedDetailsItem.title(): String = customName
    ?: when (direction) {
        TrackingDirection.Incoming -> customSenderName ?: consignorName
        TrackingDirection.Outgoing -> customRecipientName ?: consigneeName
    }
    ?: itemId.id
