/*
 * Merges the source flows in the flows array into one stream of tracking list view states. Each
 * time any source emits, the latest value of every source is read by its position, cast to its
 * expected type and packed into a new state, together with a feature toggle check and the country
 * read from the view model at that moment. Nothing is emitted until every source has produced at
 * least one value.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListViewState
import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combineTransform

@Suppress("UNCHECKED_CAST")
internal class CombinedViewStateFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: TrackingListViewModel,
) : Flow<TrackingListViewState> {
    override suspend fun collect(collector: FlowCollector<TrackingListViewState>) {
        // The array must hold at least eleven flows in exactly this index order; a shorter array
        // fails with an index error and a misplaced flow fails with a ClassCastException on the
        // first combined emission.
        combineTransform<Any?, TrackingListViewState>(*flows) {
            val state = it[0] as TrackingListState
            val shipments = it[1] as List<List<TrackingItemData>>
            val pushSettings = it[2] as Map<String, PushNotificationSettingData?>
            val loginListItems = it[3] as Pair<List<TrackingListRowData<*>>, List<ShipmentId>>
            val banners = it[4] as List<TrackingListBanner>
            val currentAppTheme = it[5] as ZendeNoAppTheme
            val hasPendingNotificationPermission = it[6] as Boolean
            val jalleVanConfig = it[7] as JalleVanConfig
            // The value is not used; its flow only triggers a new state
            it[8] as Long
            val hasShownPopup = it[9] as Boolean
            val featureToggles = it[10] as FeatureToggles

            // The DK toggle and country are read directly rather than through a flow, so a change
            // to them only appears once some source flow emits again.
            emit(
                TrackingListViewState(
                    false,
                    loginListItems.first,
                    loginListItems.second,
                    banners,
                    shipments,
                    pushSettings,
                    currentAppTheme,
                    EditMode(state.editing, state.checkedShipments),
                    hasPendingNotificationPermission,
                    jalleVanConfig,
                    viewModel.featureToggleRepository.isDKSysaLorEnabled(),
                    viewModel.commonPreferences.getCountry(),
                    hasShownPopup,
                    featureToggles
                ),
            )
        }.collect(collector)
    }
}
