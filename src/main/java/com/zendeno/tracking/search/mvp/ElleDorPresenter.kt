/*
 * Runs a tracking search and turns its shared search state into screens, analytics events and a
 * tracked shipment. stateFlow and resolveStep both read stateHolder.state through small Flow
 * wrappers. One wrapper maps every state to the screen still needed; the other drops states that
 * cannot yet be resolved. resolveStep waits for a resolvable state, sets the tab direction,
 * registers or uploads the shipment, adds it to the tracking list and starts a background refresh.
 * trackShipmentDetails is separate and only records analytics.
 */
package com.zendeno.tracking.search.mvp

import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.CustomsAndVatAnalytics.AddSource
import app.analytics2.CustomsAndVatAnalytics.CustomsStatus
import app.analytics2.ReturnMethod
import app.analytics2.SyncMode
import app.analytics2.TrackingAnalytics
import app.di.Direction
import app.tracking.state.TrackingTabViewModel
import app.tracking.state.TrackingViewModel
import app.tracking.sync.ShipmentSyncer
import app.tracking3.CustomsInvoiceStatus
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.search.ElleDorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.TextLookup
import repository.ShipmentSyncRepository
import searchcontract.SearchScreen
import searchcontract.SearchStep
import searchcontract.TrackingSearchContract
import searchrepository.TrackingSearchRepository
import searchstate.SearchResult.ItemResult
import searchstate.SearchResult.ShipmentResult
import searchstate.SearchState
import searchstate.SearchStateHolder

internal class ElleDorPresenter(
    private val applicationScope: CoroutineScope,
    private val stateHolder: SearchStateHolder,
    private val trackingListStateHolder: TrackingViewModel,
    private val refreshRepository: ShipmentSyncRepository,
    private val trackingRepository: ShipmentSyncer,
    private val elleDorRepository: TrackingSearchRepository,
    private val trackingTabStateHolder: TrackingTabViewModel,
    private val senderInfoCache: TextLookup,
    private val returnsCache: QrCodeInclusionFilter
) : TrackingSearchContract {
    /**
     * distinctUntilChanged stops repeats: two states that both map to SEARCH reach the UI as one
     * emission.
     */
    override val stateFlow: Flow<SearchScreen?> = ScreenStateFlow(stateHolder.state)
        .distinctUntilChanged()

    override suspend fun search(data: ElleDorData) {
        // With no item id the search is skipped without error.
        val id = data.itemId ?: return
        elleDorRepository.search(ItemId.checkId(id), data.jalleVanCode, data.sysaLor)
    }

    override suspend fun resolveStep(): SearchStep? {
        // first() suspends until a state passes FilteredStateCollector, then stops collecting.
        val currentState = FilteredStateFlow(stateHolder.state).first()
        val currentResult = currentState.result ?: return null
        // The filter only passes Incoming or Outgoing results, so these early returns should not
        // be hit for a state taken from it.
        val direction = currentResult.direction ?: return null
        trackingTabStateHolder.setDirection(direction)
        // The shipment is persisted before the step is returned. The refresh runs in
        // applicationScope, so it is neither awaited nor tied to the caller's scope.
        persistState(currentState)
        applicationScope.launch {
            refreshRepository.refreshIgnoringResult()
        }
        return SearchStep(currentResult.toSearchResult(), currentResult.toSearchState())
    }

    /**
     * Make sure that the shipment for the given state is persisted
     */
    private suspend fun persistState(currentState: SearchState) {
        // A null result throws here. An ItemResult without a direction throws
        // IllegalArgumentException, which cannot happen when called from resolveStep.
        when (val currentResult = currentState.result) {
            null -> error("Cannot persist state with null shipment")
            is ItemResult -> {
                trackingRepository.registerShipmentTracking(
                    itemId = ItemId.checkId(currentResult.id),
                    direction = currentResult.direction
                        ?: throw IllegalArgumentException("Cannot persist shipment without direction"),
                    sysaLor = currentResult.sysaLor,
                    serviceCode = null
                )
            }
            is ShipmentResult -> {
                // Only pairs whose invoice has a status log a manual customs addition; a missing
                // invoice or status yields null and skips the log.
                currentResult.syncData.customsData.forEach { pair ->
                    val itemId = pair.first.id
                    val state = pair.second?.state
                    when (state) {
                        null -> null
                        CustomsInvoiceStatus.Paid -> CustomsStatus.Paid
                        CustomsInvoiceStatus.Pending -> CustomsStatus.Pending
                        CustomsInvoiceStatus.Rejected -> CustomsStatus.Rejected
                    }?.let { status ->
                        CustomsAndVatAnalytics.logAdded(status, AddSource.Manual, itemId)
                    }
                }

                trackingRepository.uploadTrackingUpdates(currentResult.syncData)
            }
        }

        // This second when picks the id for the tracking list: either the item id checked as a
        // ShipmentId, or the shipment id from the sync data. The null branch cannot be reached
        // because the first when has already thrown.
        val id = when (val currentResult = currentState.result) {
            is ItemResult -> ShipmentId.checkId(currentResult.id)
            is ShipmentResult -> currentResult.syncData.shipment.shipmentId
            null -> throw NoWhenBranchMatchedException()
        }
        trackingListStateHolder.trackShipment(id)
    }

    override fun trackShipmentDetails(data: ShipmentDetails) {
        // Only Shipment details are logged; any other value does nothing.
        if (data != ShipmentDetails.Empty &&
            data is ShipmentDetails.Shipment
        ) {
            TrackingAnalytics.trackShipmentAdded(
                shipmentId = data.shipmentId,
                direction = data.direction.toTrackingDirection(),
                senderName = senderInfoCache.lookup(data.sender),
                serviceName = data.service,
                expectedItemCount = data.itemCount,
                syncMode = SyncMode.Manual
            )

            data.itemsData.forEach { itemData ->
                val isReturnable =
                    returnsCache.isAllowed(data.service, data.consignorCountry)
                // A returnable item with at least one QR-code reference is logged as QRReturns. A
                // returnable item without one, including when references is null, is logged as
                // Optional. Every item is logged as added either way.
                if (itemData.references?.any { isReturnable && it.isQrCode() } == true) {
                    TrackingAnalytics.trackReturnsAdded(itemData.itemId, ReturnMethod.QRReturns)
                } else if (isReturnable) {
                    TrackingAnalytics.trackReturnsAdded(itemData.itemId, ReturnMethod.Optional)
                }

                TrackingAnalytics.trackItemAdded(itemData.itemId, itemData.direction, source = itemData.source)
            }
        }
    }

    // Passes on only states that are complete enough to resolve a step from.
    private class FilteredStateCollector(
        private val collector: FlowCollector<SearchState>
    ) : FlowCollector<SearchState> {
        override suspend fun emit(value: SearchState) {
            // Incoming always passes. Outgoing passes only if sysaLor is set or nameRequired is
            // true. Example: Outgoing with sysaLor null and nameRequired false is dropped, which
            // is the state ScreenStateCollector maps to SHOW_NAME_CHANGER.
            if (
                value.result?.direction == Direction.Incoming ||
                value.result?.direction == Direction.Outgoing && (
                        value.result.sysaLor != null ||
                                value.nameRequired
                        )
            ) {
                collector.emit(value)
            }
        }
    }

    private class FilteredStateFlow(private val source: Flow<SearchState>) : Flow<SearchState> {
        override suspend fun collect(collector: FlowCollector<SearchState>) {
            // Each collect wraps the caller's collector, so filtering happens per subscriber.
            source.collect(FilteredStateCollector(collector))
        }
    }

    // Maps each state to the screen that still has to be shown, or null when none is needed.
    private class ScreenStateCollector(
        private val collector: FlowCollector<SearchScreen?>
    ) : FlowCollector<SearchState> {
        override suspend fun emit(value: SearchState) {
            // The branches are checked in order: a missing result comes first, then a missing
            // direction, then the outgoing name check. Null means the state is ready to resolve.
            val nextScreen = when {
                value.result == null -> SearchScreen.SEARCH
                value.result.direction == null -> SearchScreen.SHOW_DIRECTION_PICKER
                value.result.direction == Direction.Outgoing &&
                        value.result.sysaLor == null &&
                        !value.nameRequired -> SearchScreen.SHOW_NAME_CHANGER

                else -> null
            }

            collector.emit(nextScreen)
        }
    }

    private class ScreenStateFlow(private val source: Flow<SearchState>) : Flow<SearchScreen?> {
        override suspend fun collect(collector: FlowCollector<SearchScreen?>) {
            // Every upstream state produces one emission, possibly null; duplicates are removed
            // only by distinctUntilChanged in stateFlow.
            source.collect(ScreenStateCollector(collector))
        }
    }
}
