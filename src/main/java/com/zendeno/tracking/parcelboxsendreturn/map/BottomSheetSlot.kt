/*
 * Renders the persistent bottom sheet as default sheet content. The list items are read from the
 * view state at each composition, while item clicks and visible-item changes are passed straight
 * through to the supplied callbacks.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable

internal class BottomSheetSlot(
    private val boxScope: BoxWithConstraintsScope,
    private val sheetState: BottomSheetState,
    private val viewState: DropOffViewState,
    private val onItemClick: (DropOffListItem) -> Unit,
    private val onListVisibleItemChanged: (List<String>) -> Unit,
) {
    @Composable
    fun ColumnScope.bottomSheetContent() {
        DefaultSheetContent(
            scope = boxScope,
            bottomSheetState = sheetState,
            dropOffListItems = viewState.dropOffListItems,
            onLocationListItemClicked = onItemClick,
            onListVisibleItemChanged = onListVisibleItemChanged,
        )
    }
}
