/*
 * Draws archive sections as one lazily composed, full-width column, where each section has a
 * pinned header followed by its entries. An entry is either a single tracked item or a group of
 * items. Both kinds share the checkable flag and the check and click callbacks. Only a group's
 * long-click reports the whole list of items it holds. A divider is drawn under an entry only when
 * that entry asks for one.
 */
package archive.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.TrackingItemData
import app.shipments.list2.ArchiveItem
import app.shipments.list2.ArchivedViewDataHeader
import app.ui.compose.Divider

@Composable
fun ArchivedList(
    modifier: Modifier = Modifier,
    list: List<@JvmSuppressWildcards ArchivedViewDataHeader>,
    checkable: Boolean,
    onCheckedChanged: (TrackingItemData) -> Unit,
    onItemClicked: (TrackingItemData) -> Unit,
    onLongClicked: (TrackingItemData, Boolean) -> Unit,
    onLongClickedMultipleItems: (List<@JvmSuppressWildcards TrackingItemData>, Boolean) -> Unit,
) {
    // The 3 dp bottom padding leaves room after the last row.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(bottom = 3.dp)
    ) {
        // Sections are emitted in list order as one sticky header plus a block of rows. A section
        // with an empty list still shows its header.
        list.forEach { item ->
            stickyHeader {
                Header(text = item.header)
            }
            // No key is given, so row state follows position: inserting an entry shifts the state
            // of the rows after it.
            items(items = item.list) { delivery ->
                when (delivery) {
                    is ArchiveItem.Item -> {
                        ShipmentItem(
                            item = delivery.item,
                            checkable = checkable,
                            selected = delivery.selected,
                            onCheckedChanged = onCheckedChanged,
                            onItemClicked = onItemClicked,
                            onLongClicked = onLongClicked
                        )
                        if (delivery.hasBottomDivider) Divider()
                    }

                    is ArchiveItem.MultipleItem -> {
                        MultipleShipmentHeaderItem(
                            items = delivery.items,
                            selected = delivery.selected,
                            checkable = checkable,
                            onCheckedChanged = onCheckedChanged,
                            onItemClicked = onItemClicked,
                            onLongClicked = onLongClickedMultipleItems
                        )
                        if (delivery.hasBottomDivider) Divider()
                    }
                }
            }
        }
    }
}
