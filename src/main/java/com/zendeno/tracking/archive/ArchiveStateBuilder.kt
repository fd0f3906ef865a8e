/*
 * Turns one snapshot of the seven combined archive inputs into an ArchiveState and emits it. build
 * filters archived shipments by the search phrase, groups the survivors under month-year headers,
 * adds each row's checked flag and image, logs non-empty searches, then emits. No state is kept
 * between calls; CombinedArchiveFlow builds a new instance per combined emission, so its flow
 * order must match the indexes read here.
 */
package com.zendeno.tracking.archive

import androidx.compose.ui.text.input.TextFieldValue
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.list.v2.utils.DeliveryImages
import kotlinx.coroutines.flow.FlowCollector

class ArchiveStateBuilder(private val viewModel: TrackingArchiveViewModel) {
    suspend fun build(collector: FlowCollector<ArchiveState>, states: Array<Any?>) {
        // These casts are unchecked: slot i holds the latest value of flows[i], so reordering the
        // flows given to CombinedArchiveFlow breaks a cast or mislabels a value.
        val searchText = states[0] as TextFieldValue
        val archivedShipments = states[1] as List<ArchivedShipmentData>
        val archiveState = states[2] as ArchiveEnumState
        val markedDeliveredShipmentIds = states[3] as Set<ShipmentId>
        val isPulling = states[4] as Boolean
        val isGridLayout = states[5] as Boolean
        val itemImages = (states[6] as DeliveryImages).images

        val searchPhrase = searchText.text
        val filterOnlyDelivered = archiveState.isSearching

        // An Item stays when it matches; a MultipleItem stays whole when any one of its items
        // matches, so a hit on one package keeps its siblings visible.
        val filteredArchivedShipmentDataList = archivedShipments.filter { archivedShipmentData ->
            when (archivedShipmentData) {
                is ArchivedShipmentData.Item ->
                    archivedShipmentData.item.matchesSearch(
                        searchPhrase,
                        filterOnlyDelivered,
                    )
                is ArchivedShipmentData.MultipleItem ->
                    archivedShipmentData.items.any {
                        it.matchesSearch(
                            searchPhrase,
                            filterOnlyDelivered,
                        )
                    }
            }
        }

        val archivedViewDataHeaders = mutableListOf<ArchivedViewDataHeader>()
        // groupBy keeps the order in which each label is first met, so headers and their rows
        // follow the incoming list order.
        filteredArchivedShipmentDataList
            .groupBy { archivedShipmentData ->
                archivedShipmentData.monthYearLabel()
            }
            .forEach { groupedList ->
                archivedViewDataHeaders += ArchivedViewDataHeader(
                    groupedList.key,
                    list = groupedList.value.mapIndexed { index: Int, archivedShipmentData: ArchivedShipmentData ->
                        val isLast = index != groupedList.value.lastIndex || groupedList.value.size == 1
                        // A MultipleItem's checked flag uses its first item's shipmentId; groups
                        // from ShipmentGroupingCollector all share one shipmentId.
                        when (archivedShipmentData) {
                            is ArchivedShipmentData.Item -> {
                                ArchivedViewData.Item(
                                    archivedShipmentData.item,
                                    isLast,
                                    markedDeliveredShipmentIds.contains(archivedShipmentData.item.shipmentId),
                                    itemImages[archivedShipmentData.item.itemId],
                                )
                            }
                            is ArchivedShipmentData.MultipleItem ->
                                ArchivedViewData.MultipleItem(
                                    archivedShipmentData.items,
                                    isLast,
                                    markedDeliveredShipmentIds.contains(archivedShipmentData.items.first().shipmentId),
                                )
                        }
                    },
                )
            }

        // Runs on every combined emission, so any upstream change logs the current phrase again;
        // the count is of all archived shipments, before filtering.
        if (searchPhrase.isNotEmpty()) {
            ZendeNoAnalytics.logArchiveSearch(
                searchPhrase,
                archivedShipments.size
            )
        }

        // The redesign flag is read from preferences here, not combined, so changing it alone
        // emits no new state.
        collector.emit(
            ArchiveState(
                textFieldValue = searchText,
                mode = archiveState,
                checkedItems = markedDeliveredShipmentIds,
                archiveList = archivedViewDataHeaders,
                isParcelMaxLimitReached = isPulling,
                isUserLoggedIn = isGridLayout,
                shouldUseNewTrackingTabV2 = viewModel.commonPreferences.appRedesignEnabled,
            )
        )
    }
}
