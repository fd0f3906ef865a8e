package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Gathers everything the modal sheet needs, including the sheet visibility flags it can switch on.
 */
private class ModalSheetSlot(
    private val viewState: DropOffViewState,
    private val onItemClick: (ServicePointClusterItem) -> Unit,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val onDismiss: () -> Unit,
    private val onSelect: (DropOffListItem) -> Unit,
    private val permissionSheetState: MutableState<Boolean>,
    private val listSheetState: MutableState<Boolean>,
    private val signInSheetState: MutableState<Boolean>,
    private val onSignIn: () -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val model: DropOffDetailViewModel
) {
    @Composable
    fun ColumnScope.modalSheetContent() {
        // The three show callbacks set their flags to true, and BackClickAction later resets them
        // to false one press at a time. Each flag passed here must be the same MutableState the
        // back handler reads, or back will not close that sheet.
        ModalSheetContent(
            viewState = viewState,
            onItemClick = onItemClick,
            scope = scope,
            modalSheetState = modalSheetState,
            onDismiss = onDismiss,
            onSelect = onSelect,
            onShowPermissionSheet = { setPermissionSheetVisible(permissionSheetState, true) },
            onShowListSheet = { setListSheetVisible(listSheetState, true) },
            onShowSignInSheet = { setSignInSheetVisible(signInSheetState, true) },
            onSignIn = onSignIn,
            onPrimaryAction = onPrimaryAction,
            model = model
        )
    }
}
