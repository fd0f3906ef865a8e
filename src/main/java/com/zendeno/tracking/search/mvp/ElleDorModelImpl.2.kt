/*
 * Finishes manually adding a tracked shipment, using the shared ElleDorStateHolder state.
 * elleDorStepFlow maps each state to the input the user still has to give. getElleDorResult
 * suspends until a state needs no more input, then selects the tab, persists the shipment, scrolls
 * the list to it and starts a refresh. Persisting stores either a stub or the full sync data and
 * logs customs analytics for the items. Analytics for the shipment and its items are logged
 * separately, through logTrackingShipmentAdded with the analytics data returned in the result.
 */
package com.zendeno.tracking.search.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.ReturnsType
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsSource
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.syncer.RefreshRepository
import com.zendeno.tracking.common.data.TrackingCustomsState
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.repository.TrackingTabStateHolder
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.search.ElleDorData
import com.zendeno.tracking.search.repository.ElleDorRepository
import com.zendeno.tracking.search.state.ElleDorState
import com.zendeno.tracking.search.state.ElleDorStateHolder
import com.zendeno.tracking.search.state.TrackingType
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The background refresh is launched on the injected application-qualified CoroutineScope rather
 * than on a scope owned by this object.
 */
@ActivityScoped
internal class ElleDorModelImpl @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val stateHolder: ElleDorStateHolder,
    private val trackingListStateHolder: TrackingListStateHolder,
    private val refreshRepository: RefreshRepository,
    private val trackingRepository: TrackingRepository,
    private val elleDorRepository: ElleDorRepository,
    private val trackingTabStateHolder: TrackingTabStateHolder,
    private val senderInfoCache: SenderInfoCache,
    private val returnsCache: ReturnsCache,
) : ElleDorModel {
    override suspend fun getElleDorResult(): ElleDorResultData? {
        // first() suspends until a state passes the filter, so states where the user is still
        // choosing a direction or a name are skipped rather than rejected.
        val state = stateHolder.stateFlow
            .filter { data ->
                // You can only search for incoming shipments or outgoing shipments that has specified a custom name
                data.shipmentType?.direction == TrackingDirection.Incoming
                    || (data.shipmentType?.direction == TrackingDirection.Outgoing && (data.shipmentType.customRecipientName != null || data.skippingOutgoingName))
            }.first()

        // A state that passed the filter already carries a shipment type and a direction, so these
        // early returns only narrow the nullable types.
        val shipmentType = state.shipmentType ?: return null
        val direction = shipmentType.direction ?: return null

        // Sets the tracking tab to the shipment's direction before the shipment is persisted and
        // scrolled to.
        trackingTabStateHolder.setDirection(direction)

        persistAndScroll(state)
        // The refresh result is ignored, and this method returns without waiting for the refresh
        // to finish.
        applicationScope.launch { refreshRepository.refreshIgnoringResult() }
        return ElleDorResultData(
            result = shipmentType.toSearchResult(),
            analyticsData = shipmentType.analyticsData,
        )
    }

    /**
     * Emits only steps that still need user input. A state that is ready to persist maps to null
     * and is filtered out, so nothing is emitted for it; the else branch matches exactly the
     * states accepted in getElleDorResult.
     */
    override val elleDorStepFlow = stateHolder.stateFlow.map { data ->
        when {
            data.shipmentType == null -> ElleDorStep.SEARCH
            data.shipmentType.direction == null -> ElleDorStep.SHOW_DIRECTION_PICKER
            // An outgoing shipment with no custom recipient name asks for a name, unless
            // skippingOutgoingName is set; either a name or the skip flag moves the state to the
            // else branch.
            data.shipmentType.direction == TrackingDirection.Outgoing && data.shipmentType.customRecipientName == null && !data.skippingOutgoingName -> {
                ElleDorStep.SHOW_NAME_CHANGER
            }
            else -> null
        }
    }.filterNotNull()

    /**
     * For a Shipment, this logs one shipment-level event, then for each item an optional returns
     * event followed by an item-added event.
     */
    override fun logTrackingShipmentAdded(data: ElleDorAnalyticsData) {
        when (data) {
            is ElleDorAnalyticsData.Shipment -> {
                TrackingAnalytics.logTrackingShipmentAdded(
                    shipmentId = data.shipmentId.id,
                    direction = data.direction.analyticsDirection,
                    sender = senderInfoCache.getSenderIfRecognizedAsCompany(data.sender),
                    service = data.service,
                    itemCount = data.itemCount,
                    source = TrackingAnalyticsSource.Manual,
                )
                data.itemsData.forEach { itemData ->
                    if (returnsCache.isServiceCodeEligibleForQrCodeReturn(data.service, data.consignorCountry)) {
                        // If references is null, the comparison is false, so the item is logged as
                        // Optional rather than QRReturns.
                        if (itemData.references?.any { it.isOutgoingQrCode() } == true) {
                            TrackingAnalytics.logTrackingReturnsAdded(itemData.itemId, ReturnsType.QRReturns)
                        } else {
                            TrackingAnalytics.logTrackingReturnsAdded(itemData.itemId, ReturnsType.Optional)
                        }
                    }
                    TrackingAnalytics.logTrackingItemAdded(itemData.itemId, itemData.direction, itemData.source)
                }
            }
            ElleDorAnalyticsData.Stub -> {
                // We don't log added stub items
            }
        }
    }

    override suspend fun persistElleDorData(elleDorData: ElleDorData) {
        // Without an item id nothing is inserted, and the call returns normally.
        val itemId = elleDorData.itemId ?: return

        elleDorRepository.insertElleDorData(
            itemId = ItemId(itemId),
            jalleVanCode = elleDorData.jalleVanCode,
            sysaLor = elleDorData.sysaLor,
        )
    }

    /**
     * Precondition: shipmentType must be non-null, and a Stub must have a direction. Otherwise
     * error throws IllegalStateException and requireNotNull throws IllegalArgumentException,
     * before anything is persisted.
     */
    private suspend fun persistAndScroll(state: ElleDorState) {
        val shipmentType = state.shipmentType
        when (shipmentType) {
            is TrackingType.Stub -> trackingRepository.persistManuallyAddedStub(
                shipmentType.searchString,
                requireNotNull(shipmentType.direction) { "Cannot persist shipment without direction" },
                shipmentType.customRecipientName,
                null,
            )

            is TrackingType.Shipment -> {
                // Logs one customs event per item whose customs info has a state, and skips items
                // where the info or the state is null. These events are sent before
                // persistManuallyAddedTracking runs, so they are logged even if that call throws.
                shipmentType.syncData.customsData.forEach { (itemId, customsInfo) ->
                    customsInfo?.state?.let { state ->
                        CustomsAnalytics.logCustomsAndVatAdded(
                            state = when (state) {
                                TrackingCustomsState.Paid -> CustomsAnalytics.State.Paid
                                TrackingCustomsState.Rejected -> CustomsAnalytics.State.Rejected
                                TrackingCustomsState.Pending -> CustomsAnalytics.State.Pending
                            },
                            source = CustomsAnalytics.Source.Manual,
                            itemId = itemId.id,
                        )
                    }
                }
                trackingRepository.persistManuallyAddedTracking(shipmentType.syncData)
            }

            // not expected
            null -> error("Cannot persist state with null shipment")
        }
        // The null case already threw above, so only the two types remain here. For a stub, the
        // search string is wrapped as the shipment id to scroll to.
        trackingListStateHolder.scrollToFirstItemInShipment(
            shipmentId = when (shipmentType) {
                is TrackingType.Stub -> ShipmentId(shipmentType.searchString)
                is TrackingType.Shipment -> shipmentType.syncData.shipment.shipmentId
            },
        )
    }
}
