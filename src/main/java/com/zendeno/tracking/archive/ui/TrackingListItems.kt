/*
 * Builds the Compose rows of the tracking archive list: a section header with a fade strip, a
 * single shipment row, and a bordered card that groups the items of one shipment. The card draws
 * its first item as a summary row with an item count and the multi-item icon, then every item as a
 * nested numbered row. Taps toggle the shipment's selection by ShipmentId in edit mode and
 * otherwise open the ItemId. Long clicks pass item ids together with an anchor taken from the
 * row's last layout position.
 */
package com.zendeno.tracking.archive.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.recyclerview.resolvedTrackingTitle
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoCheckbox
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun Header(
    modifier: Modifier = Modifier,
    string: String
) {
    Box {
        Text(
            text = string,
            modifier = modifier
                .fillMaxWidth()
                .background(LocalColors.current.backgroundPrimary)
                .padding(start = 16.dp, end = 16.dp, top = 30.dp, bottom = 16.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
        )

        // The 72dp offset moves only where the strip is drawn, not the Box's measured size, so the
        // 32dp fade from the background colour to transparent can spill below the header over the
        // list without taking up space.
        Box(
            modifier = Modifier
                .offset(y = 72.dp)
                .fillMaxWidth()
                .height(32.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            LocalColors.current.backgroundPrimary,
                            LocalColors.current.backgroundPrimary.copy(alpha = 0f)
                        )
                    )
                )
        )
    }
}

@Composable
fun TrackingListItemMultipleShipmentHeaderItem(
    modifier: Modifier = Modifier,
    items: List<TrackingItemData>,
    isChecked: Boolean,
    isEditMode: Boolean,
    onCheckedChanged: (ShipmentId) -> Unit,
    onClicked: (ItemId) -> Unit,
    onLongClicked: (List<ItemId>, QuickActionMenuAnchor) -> Unit
) {
    // Padding comes before the border, so the border sits 16dp inside the bounds. The clip comes
    // after it, so ripples and children are cut to the same 8dp corners.
    var outerModifier = modifier
        .padding(16.dp)
        .border(BorderStroke(1.dp, LocalColors.current.dividerPrimary), RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(8.dp))
    
    // In edit mode the whole card toggles the shipment. The items list must be non-empty, because
    // first() throws on an empty list.
    if (isEditMode) {
        outerModifier = outerModifier.clickable {
            onCheckedChanged(items.first().shipmentId)
        }
    }

    Column(modifier = outerModifier) {
        // Passing statusOverride makes the summary row show the multi-item icon and the count
        // text, for example 3 for three items. No onClicked is passed, so outside edit mode a tap
        // on this row does nothing, while a long click reports the ids of all items.
        TrackingListItemShipmentItem(
            item = items.first(),
            isEditMode = isEditMode,
            isChecked = isChecked,
            statusOverride = stringResource(R.string.tracking_list_multi_item_shipment_header_title, items.size),
            onCheckedChanged = onCheckedChanged,
            onLongClicked = { _, quickAction ->
                onLongClicked(items.map { it.itemId }, quickAction)
            }
        )
        
        Column(
            modifier = modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .border(BorderStroke(1.dp, LocalColors.current.dividerPrimary), RoundedCornerShape(8.dp))
        ) {
            // Nested rows always get isEditMode false, so a tap opens that item even while the
            // card is in edit mode, and a long click reports only that item's id.
            items.forEachIndexed { index, item ->
                TrackingListItemShipmentItem(
                    modifier = Modifier.clipItemCorners(index, items),
                    item = item.getTrackingItemDataWithParcelsDisplayName(index),
                    isEditMode = false,
                    onClicked = onClicked,
                    onLongClicked = { _, quickAction ->
                        onLongClicked(listOf(item.itemId), quickAction)
                    }
                )
                // Dividers go only between rows, so n items get n - 1 dividers.
                if (index < items.lastIndex) {
                    Divider()
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackingListItemShipmentItem(
    modifier: Modifier = Modifier,
    item: TrackingItemData,
    isEditMode: Boolean = false,
    isChecked: Boolean = false,
    statusOverride: String? = null,
    onCheckedChanged: ((ShipmentId) -> Unit)? = null,
    onClicked: ((ItemId) -> Unit)? = null,
    onLongClicked: ((ItemId, QuickActionMenuAnchor) -> Unit)? = null
) {
    // Last known on-screen position, used to anchor the quick action menu on long click
    var anchor: QuickActionMenuAnchor? by remember { mutableStateOf(null) }
    val status = item.resolvedTrackingStatus(null)
    
    // onGloballyPositioned refreshes the anchor after every layout. The long click dereferences it
    // with !!, so it relies on the row having been laid out at least once.
    Row(
        modifier = modifier
            .onGloballyPositioned { anchor = QuickActionMenuAnchor.create(it) }
            .combinedClickable(
                onClick = {
                    if (isEditMode) {
                        // In edit mode a tap goes to selection and otherwise to opening the item.
                        // If the matching callback is null, the tap does nothing.
                        onCheckedChanged?.invoke(item.shipmentId)
                    } else {
                        onClicked?.invoke(item.itemId)
                    }
                },
                onLongClick = {
                    onLongClicked?.invoke(item.itemId, anchor!!)
                },
            )
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Box {
            // The checkbox appears only when edit mode is on and a selection callback exists. Its
            // own onCheckedChange is null, so the row's click does the toggling.
            if (isEditMode && onCheckedChanged != null) {
                ZendeNoCheckbox(
                    modifier = Modifier
                        .widthIn(min = 40.dp)
                        .padding(start = 8.dp, top = 12.dp, end = 7.dp, bottom = 8.dp),
                    checked = isChecked,
                    onCheckedChange = null
                )
            } else {
                Image(
                    painter = if (statusOverride == null) {
                        painterResource(status.listIconRes(item.distributionPointType))
                    } else {
                        painterResource(com.zendeno.tracking.common.R.drawable.ic_list_multiitem)
                    },
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 2.dp, bottom = 4.dp)
        ) {
            Text(
                text = item.resolvedTrackingTitle(item.itemId.id),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.cellEmphasis
            )

            Spacer(2.dp)

            // A non-null override replaces both the status text and its colour, which is then
            // always statusOnItsWay. Otherwise the text also accounts for items manually marked as
            // delivered.
            Text(
                text = statusOverride ?: stringResource(status.asShortStatusStringRes(
                    manuallyMarkedAsDelivered = item.manuallyMarkedAsDelivered
                )),
                color = statusOverride?.let { colorResource(com.zendeno.common.views.R.color.statusOnItsWay)
                } ?: colorResource(status.getStatusColorRes()),
                style = TextStyles.bodyEmphasis
            )
        }
    }

}

/**
 * Rounds only the outer corners of the first and last nested rows. With three items, index 0 gets
 * the top corners, index 2 the bottom corners and index 1 none. With one item, index 0 matches the
 * first branch, so only its top corners are rounded.
 */
private fun Modifier.clipItemCorners(index: Int, items: List<TrackingItemData>): Modifier {
    return when (index) {
        0 -> clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
        items.lastIndex -> clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
        else -> this
    }
}

/**
 * Replaces both custom names with a 1-based numbered label, so index 0 becomes 1. The copy is made
 * on each composition because stringResource must run inside a composable.
 */
@Composable
private fun TrackingItemData.getTrackingItemDataWithParcelsDisplayName(index: Int) =
    copy(
        customRecipientName = stringResource(R.string.tracking_list_item_in_multiitem_shipment_title, index + 1),
        customSenderName = stringResource(R.string.tracking_list_item_in_multiitem_shipment_title, index + 1)
    )
