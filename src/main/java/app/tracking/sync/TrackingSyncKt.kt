/*
 * Gathers extra data for one tracking shipment: customs invoices, a mapped shipment-info record,
 * flex pickup info, and pickup point details. The three CoroutineScope extensions each start an
 * async job and return its Deferred, so a caller can start several together and await them later.
 * collectDepotPickups instead suspends until every lookup has finished. Customs and flex failures
 * are wrapped as TrackingSyncError values, while a failed shipment-info load becomes null.
 */
package app.tracking.sync

import app.core.PickupLocationType
import app.customs.CustomsItem
import app.customs.CustomsSyncService2
import app.delivery.instruction.FlexShipmentRepository
import app.delivery3.SendingTypeData
import app.di.Direction
import app.dispatch.ApiResult
import app.dispatch.combineResults
import app.errorreporting.reportError
import app.location.PickupLocationRepository
import com.zendeno.common.either.ApiError
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ntt.data.TiShipment
import ntt.data.TrackingItem
import parcel.JalraVexMapper
import parcel.ShipmentLoader
import remoteconfig.EventCodeRules

/**
 * Matches all non-null event codes of the item against the rules for the consignee country; a
 * missing country is passed as an empty string.
 */
private fun isCustomsCacheMatch(eventCodeRules: EventCodeRules, shipment: TiShipment, item: TrackingItem): Boolean {
    val countryCode = shipment.consignee?.address?.countryCode.orEmpty()
    return eventCodeRules.matchesCountryRule(item.events.mapNotNull { it.eventCode }, countryCode)
}

fun CoroutineScope.syncCustomsData(
    shipment: TiShipment,
    customsRepository: CustomsSyncService2,
    customsPaymentCache: EventCodeRules,
    trackingSyncerDbManager: ShipmentSyncRepository
) = async {
    // Builds one CustomsItem per tracking item, with the item's stored shipment loaded by its item
    // id, then merges the per-item results with combineResults.
    return@async customsRepository.syncInvoices(
        shipment.items.map { trackingItem ->
            CustomsItem(
                trackingItem.itemId,
                isCustomsCacheMatch(customsPaymentCache, shipment, trackingItem),
                shipment.consignee?.address?.countryCode,
                trackingSyncerDbManager.loadShipmentById(trackingItem.itemId)
            )
        }
    ).combineResults()
        .flatMapSuccess {
            // Null entries are dropped, so the success list can be shorter than shipment.items.
            ApiResult.Success(it.filterNotNull())
        }.mapFailure {
            TrackingSyncError.CustomsError(it)
        }
}

fun CoroutineScope.fetchJalraVexShipmentInfo(
    shipment: TiShipment,
    searchString: String,
    direction: Direction,
    jalraVexShipmentInfoRepository: ShipmentLoader
) = async {
    // Event codes from every item are flattened into one list, skipping events without a code. A
    // loaded value is mapped with JalraVexMapper, while a null result and any failure both produce
    // null, so callers cannot tell them apart.
    return@async jalraVexShipmentInfoRepository.loadByItem(
        SendingTypeData(
            shipmentId = shipment.shipmentId,
            destinationCountry = shipment.consignee?.address?.countryCode,
            serviceCode = shipment.service?.code,
            direction = direction,
            eventCodes = shipment
                .items
                .flatMap { trackingItem ->
                    trackingItem.events.mapNotNull { event ->
                        event.eventCode
                    }
                },
            queryString = searchString,
            additionalServiceCodes = shipment.additionalServices.map { it.code },
            shipmentStatusCodes = shipment.items.map { it.status },
            senderCountryCode = shipment.consignor?.address?.countryCode
        )
    ).fold(
        onSuccess = { it?.let { JalraVexMapper.toJalraVexData(it) } },
        onFailure = { null }
    )
}

fun CoroutineScope.fetchFlexPickupData(
    shipment: TiShipment,
    searchString: String,
    direction: Direction,
    flexRepository: FlexShipmentRepository
) = async {
    return@async flexRepository
        .getShipmentInfo(
            shipmentId = shipment.shipmentId,
            directions = direction,
            countryCode = shipment.consignee?.address?.countryCode
        )
        .flatMapFailure { error ->
            if (error !is FlexApiError.ShipmentNotFound) {
                // Any error other than ShipmentNotFound stays a failure, wrapped as FlexError, and
                // the callback below reports it with the search string.
                ApiResult.Failure(TrackingSyncError.FlexError(error))
            } else {
                // A shipment that is not found is treated as having no flex data, so it becomes a
                // success holding null and is not reported.
                ApiResult.Success(null)
            }
        }
        .withFailureCallback { flexError ->
            reportError(flexError, "Failed to fetch flex pickup data, searchString: $searchString")
        }
}

/**
 * Only items with status AVAILABLE_FOR_DELIVERY count, and for each one the last event with that
 * same status supplies the location.
 */
suspend fun collectDepotPickups(
    items: List<TrackingItem>,
    pickupRepository: PickupLocationRepository
) = items
    .filter { item -> item.status == "AVAILABLE_FOR_DELIVERY" }
    .mapNotNull { item ->
        item.events
            .lastOrNull { event -> event.status == "AVAILABLE_FOR_DELIVERY" }
            ?.location
            ?.let { location ->
                val id = location.locationId
                val cc = location.countryCode
                // Locations lacking either an id or a country code are skipped, and distinct below
                // removes entries that are equal as ServicePointData.
                if (id != null && cc != null) {
                    ServicePointData(id, cc, location.locationType)
                } else null
            }
    }
    .distinct()
    .map { data ->
        coroutineScope {
            async {
                // A location type of "DEPOT" selects Depot, and any other value, including null,
                // selects ServicePoint.
                pickupRepository.fetchServicePoint(
                    data.servicePointId,
                    data.countryCode,
                    if (data.type == "DEPOT") PickupLocationType.Depot else PickupLocationType.ServicePoint
                )
            }
        }
    }
    .awaitAll()
