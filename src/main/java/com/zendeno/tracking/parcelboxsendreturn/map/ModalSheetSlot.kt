/*
 * Renders the modal sheet content and connects it to the rest of the screen. Navigation,
 * dismissal, sign-in, return-option and tutorial events go to the constructor callbacks. Requests
 * to show the overlay, the list sheet or the sign-in sheet become writes of true to the matching
 * state flags. The same coroutine scope and modal sheet state are passed down, so the content can
 * drive the sheet itself.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import kotlinx.coroutines.CoroutineScope

internal class ModalSheetSlot(
    private val viewState: DropOffViewState,
    private val onNavigateToReservation: (ReservationArgs) -> Unit,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val onDismiss: () -> Unit,
    private val onSignInSheetButtonClicked: (ProfileAnalytics.Action) -> Unit,
    private val overlayState: MutableState<Boolean>,
    private val listSheetState: MutableState<Boolean>,
    private val signInSheetState: MutableState<Boolean>,
    private val onReturnOptionsClicked: () -> Unit,
    private val onLabellessTutorialClicked: () -> Unit,
    private val model: DropOffDetailViewModel
) {
    @Composable
    fun ColumnScope.modalSheetContent() {
        ModalSheetContent(
            state = viewState,
            onNavigateToReservation = onNavigateToReservation,
            scope = scope,
            modalSheetState = modalSheetState,
            onModalBottomSheetHidden = onDismiss,
            onSignInSheetButtonClicked = onSignInSheetButtonClicked,
            onShowOverlay = { setOverlayVisible(overlayState, true) },
            onShowListSheet = { setListSheetVisible(listSheetState, true) },
            onShowSignInSheet = { setSignInSheetVisible(signInSheetState, true) },
            onReturnOptionsClicked = onReturnOptionsClicked,
            onLabellessTutorialClicked = onLabellessTutorialClicked,
            viewModel = model
        )
    }
}
