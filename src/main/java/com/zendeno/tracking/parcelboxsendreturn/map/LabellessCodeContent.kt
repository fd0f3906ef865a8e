/*
 * Renders the labelless return-code screen for a drop-off. It gets a ReturnCodeViewModel from
 * Hilt, observes its state and feeds it the current delivery item id. The screen gets three
 * callbacks: one hides the sheet, one runs onFirst and then onSecond, and one reserves through the
 * detail model before hiding the sheet. Every close goes through the shared sheetVisible state.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel
import com.zendeno.tracking.returncode.ReturnCodeViewModel

internal class LabellessCodeContent(
    private val viewState: DropOffViewState,
    private val sheetVisible: MutableState<Boolean>,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val detailModel: DropOffDetailViewModel,
) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        val model = hiltViewModel<ReturnCodeViewModel>()
        val returnCodeState by model.stateFlow.collectAsState()
        // Re-run whenever the delivery item's id changes
        LaunchedEffect(key1 = viewState.deliveryItem?.itemId) {
            // When the item or its id is null, the effect sets nothing and ends.
            SetItemIdEffect(viewState, model).invoke()
        }
        // The reserve action is not remembered, so each recomposition passes a new instance.
        LabellessCodeScreen(
            returnCodeState,
            remember(sheetVisible) { HideSheetAction(sheetVisible) },
            remember(onFirst, onSecond) { ChainedAction(onFirst, onSecond) },
            ReserveAndDismissAction(detailModel, sheetVisible)
        )
    }
}
