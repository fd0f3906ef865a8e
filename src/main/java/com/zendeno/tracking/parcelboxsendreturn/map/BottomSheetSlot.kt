package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable

/**
 * Binds the scope, sheet state and view state so the default sheet content can be passed as a
 * ColumnScope extension slot.
 */
private class BottomSheetSlot(
    private val boxScope: BoxWithConstraintsScope,
    private val sheetState: BottomSheetState,
    private val viewState: DropOffViewState,
    private val onItemClick: (DropOffListItem) -> Unit,
    private val onItemAction: (DropOffListItem) -> Unit,
) {
    @Composable
    fun ColumnScope.bottomSheetContent() {
        // The items come from the view state captured at construction, so a new view state needs a
        // new slot instance before the list changes.
        DefaultSheetContent(
            boxWithConstraintsScope = boxScope,
            sheetState = sheetState,
            items = viewState.dropOffListItems,
            onItemClick = onItemClick,
            onItemAction = onItemAction,
        )
    }
}
