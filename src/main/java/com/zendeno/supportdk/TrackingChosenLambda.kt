/*
 * Handles picking a specific shipment from the select-tracking sheet. Given the item id, a title
 * and the shipment's analytics data, it logs the chosen topic with the raw id and the data's
 * nttStatus. It then passes the id and title to the chat view model, together with the source read
 * from the current screen state, and finally hides the sheet.
 */
package com.zendeno.supportdk

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionName", "ClassName")
private class TrackingChosenLambda(
    private val model: SupportChatViewModel,
    private val scope: CoroutineScope,
    private val state: State<*>,
    private val sheetState: ModalBottomSheetState,
) : (ItemId, String, TrackingListShipmentAnalyticsData) -> Unit {
    private fun onTopicChosen(
        itemId: ItemId,
        title: String,
        analyticsData: TrackingListShipmentAnalyticsData,
    ) {
        SupportAnalytics.logChatTopicChosen(
            itemId = itemId.id,
            parcelStatus = analyticsData.nttStatus,
        )
        // Needs state.value to be a SupportDkState with a non-null showSelectTracking, or the cast
        // or !! throws before the sheet is hidden.
        model.onTrackingSelected(
            itemId = itemId.id,
            source = toSupportDkState(state).uiState.showSelectTracking!!.source,
            title = title,
        )

        // The suspending hide() is launched in the given scope because this callback cannot
        // suspend.
        scope.launch { sheetState.hide() }
    }

    override fun invoke(
        p0: ItemId,
        p1: String,
        p2: TrackingListShipmentAnalyticsData,
    ) {
        onTopicChosen(itemId = p0, title = p1, analyticsData = p2)
    }
}

/** The select-tracking sheet's screen state that the lambda was handed. */
private fun toSupportDkState(state: State<*>): SupportDkState = state.value as SupportDkState
