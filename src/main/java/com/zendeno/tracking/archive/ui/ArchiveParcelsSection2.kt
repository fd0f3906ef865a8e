/*
 * Renders archived tracking entries as a lazily built, vertically scrolling list grouped under
 * sticky headers. Each group in the input list adds one header, then one lazy slot per entry, and
 * a slot holding a multiple-item entry draws one card per contained tracking item. A card click
 * either toggles selection or opens the item, depending on edit mode. Card bounds are converted
 * into a platform Rect anchor and passed to the long-click callbacks.
 */
package com.zendeno.tracking.archive.ui

import android.graphics.Rect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.archive.ArchivedViewData
import com.zendeno.tracking.archive.ArchivedViewDataHeader
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.common.data.statusColorResV2
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.recyclerview.resolvedTrackingTitle
import com.zendeno.tracking.list.v2.view.list.items.TrackingItemCard
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.localColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArchivedList2(
    modifier: Modifier = Modifier,
    list: List<ArchivedViewDataHeader>,
    isEditMode: Boolean,
    onCheckedChanged: (ShipmentId) -> Unit,
    onItemClicked: (ItemId) -> Unit,
    onLongClicked: (ItemId, QuickActionMenuAnchor) -> Unit,
    onLongClickedMultipleItems: (List<ItemId>, QuickActionMenuAnchor) -> Unit,
) {

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 3.dp),
    ) {
        // Groups and their entries appear in input order, and a group with an empty list still
        // emits its header.
        for (headerData in list) {
            stickyHeader {
                Header(string = headerData.header)
            }
            // The count is per entry, not per card, so one multiple-item entry fills a single lazy
            // slot with several cards; a null content type puts every slot in one shared type.
            items(
                count = headerData.list.size,
                contentType = { null },
                itemContent = { index ->
                    val itemData = headerData.list[index]
                    val (trackingItems, selected, optionalImage) = when(itemData) {
                        is ArchivedViewData.Item -> Triple(listOf(itemData.item), itemData.selected, itemData.optionalImage)
                        is ArchivedViewData.MultipleItem -> Triple(itemData.items, itemData.selected, null)
                    }
                    for(item in trackingItems) {
                        // Status is resolved for each item, so cards inside one multiple-item slot
                        // can show different icons, texts and colours.
                        val status = item.resolvedTrackingStatus(null)
                        // Selection and image come from the entry, not the item, so all cards of a
                        // multiple-item entry share one checkbox state and get no additional
                        // image; the box is checked only when edit mode is on and the entry is
                        // selected.
                        TrackingItemCard(
                            iconRes = status.listIconRes(
                                distributionPointType = item.distributionPointType,
                            ),
                            title = item.resolvedTrackingTitle(item.itemId.id),
                            statusText = stringResource(id = status.asShortStatusStringRes(item.manuallyMarkedAsDelivered)),
                            statusColor = status.statusColorResV2(colors = localColors.current),
                            checkboxState = if(!isEditMode || !selected) CheckboxState.Unchecked else { CheckboxState.Checked },
                            additionalImage = optionalImage,
                            null,
                            null,
                            null,
                            actionText = LocalContext.current.getString(R.string.RD_general_viewDetails_action),
                            onClick = { if (isEditMode) onCheckedChanged(item.shipmentId) else onItemClicked(item.itemId)},
                            onBoundsChanged = {
                                if (trackingItems.size > 1) {
                                    // For an entry with more than one item, every item id of that
                                    // entry is passed, whichever card reported its bounds.
                                    onLongClickedMultipleItems(trackingItems.map { it.itemId }, it.toQuickActionMenuAnchor())
                                } else {
                                    onLongClicked(item.itemId, it.toQuickActionMenuAnchor())
                                }
                            },
                        )
                    }
                }
            )
        }
    }

}

/**
 * Each float edge is truncated toward zero by toInt, so a left edge of 12.7 becomes 12 and a top
 * of -0.5 becomes 0.
 */
private fun androidx.compose.ui.geometry.Rect.toQuickActionMenuAnchor(): QuickActionMenuAnchor {
    return QuickActionMenuAnchor(
        rect = Rect(
            left.toInt(),
            top.toInt(),
            right.toInt(),
            bottom.toInt()
        ),
    )
}
