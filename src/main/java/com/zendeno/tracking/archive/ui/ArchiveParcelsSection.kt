/*
 * Renders archived shipments as one scrolling list, grouped under sticky headers with one per
 * ArchivedViewDataHeader. Each entry in a group is drawn as either a single shipment row or a
 * grouped multiple-shipment row. Every callback passes straight through to those rows, and
 * selectionEnabled puts all rows into edit mode at once.
 */
package com.zendeno.tracking.archive.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.archive.ArchivedViewData
import com.zendeno.tracking.archive.ArchivedViewDataHeader
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.QuickActionMenuAnchor

/**
 * The opt-in is needed for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ArchivedList(
    modifier: Modifier = Modifier,
    list: List<ArchivedViewDataHeader>,
    selectionEnabled: Boolean,
    onCheckedChanged: (ShipmentId) -> Unit,
    onItemClicked: (ItemId) -> Unit,
    onLongClicked: (ItemId, QuickActionMenuAnchor) -> Unit,
    onLongClickedMultipleItems: (List<ItemId>, QuickActionMenuAnchor) -> Unit
) {
    // The content padding adds 3.dp only after the last row.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 3.dp)
    ) {
        // Group order follows the order of list, and each header is emitted before its entries, so
        // it stays pinned while its group scrolls.
        list.forEach { headerData ->
            stickyHeader {
                Header(string = headerData.header)
            }
            // No keys are given, so rows are identified by their position within the list.
            items(headerData.list) { data ->
                when (data) {
                    is ArchivedViewData.Item -> {
                        TrackingListItemShipmentItem(
                            item = data.item,
                            isEditMode = selectionEnabled,
                            isChecked = data.selected,
                            onCheckedChanged = onCheckedChanged,
                            onClicked = onItemClicked,
                            onLongClicked = onLongClicked,
                        )
                        // The divider belongs to the same lazy item, so it scrolls with its row,
                        // and the data decides which rows get one.
                        if (data.hasBottomDivider) {
                            Divider()
                        }
                    }

                    is ArchivedViewData.MultipleItem -> {
                        // This row gets the multi-item long-click callback, typed with a list of
                        // ItemIds, while clicks and checks share the single-item callbacks.
                        TrackingListItemMultipleShipmentHeaderItem(
                            items = data.items,
                            isChecked = data.selected,
                            isEditMode = selectionEnabled,
                            onCheckedChanged = onCheckedChanged,
                            onClicked = onItemClicked,
                            onLongClicked = onLongClickedMultipleItems,
                        )
                        if (data.hasBottomDivider) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}
