/*
 * Handles choosing a general topic, one with no parcel attached, from the select-tracking sheet.
 * It logs the chosen topic with a null item and status, then tells the chat view model a tracking
 * was selected with a null item and title, but with the source read from the current screen state,
 * then hides the sheet.
 */
package com.zendeno.supportdk

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.zendeno.common.analytics.SupportAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionName", "ClassName")
private class GeneralTopicChosenLambda(
    private val model: SupportChatViewModel,
    private val scope: CoroutineScope,
    private val state: State<*>,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    private fun onTopicChosen() {
        SupportAnalytics.logChatTopicChosen(
            itemId = null,
            parcelStatus = null,
        )
        // Requires state.value to be a SupportDkState whose uiState.showSelectTracking is
        // non-null; otherwise the cast or the !! throws before the sheet is hidden.
        model.onTrackingSelected(
            itemId = null,
            title = null,
            source = toSupportDkState(state).uiState.showSelectTracking!!.source,
        )

        // hide() is a suspending call that runs while the sheet animates, so it is launched in the
        // given scope instead of being called from this plain callback.
        scope.launch { sheetState.hide() }
    }

    override fun invoke() {
        onTopicChosen()
    }
}

/** The select-tracking sheet's screen state that the lambda was handed. */
private fun toSupportDkState(state: State<*>): SupportDkState = state.value as SupportDkState
