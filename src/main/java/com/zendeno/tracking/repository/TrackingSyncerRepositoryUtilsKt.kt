/*
 * Builds per-shipment requests from a TIShipment and starts fetches of customs, flex and JalraVex
 * data as Deferred values in the caller's scope, so the caller decides when to await them. It also
 * fetches and persists the service points of delivery-ready items. Customs and flex failures are
 * wrapped in TrackingSyncError variants. JalraVex failures become null. The functions share no
 * state with each other.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.common.either.sequence
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.LocationType
import com.zendeno.customs.repositories.CustomsItem
import com.zendeno.customs.repositories.CustomsSyncData
import com.zendeno.customs.repositories.CustomsSyncerRepository
import com.zendeno.data.SendingTypeData
import com.zendeno.flex.data.FlexSyncData
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.repositories.FlexRepository
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.network.ntt.data.TIItem
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.jalravex.data.JalraVexData
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.data.SmallJalraVexObject
import com.zendeno.jalravex.data.toJalraVexData
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private fun isReadyForCustomsPayment(
    customsPaymentCache: CustomsPaymentCache,
    shipment: TIShipment,
    item: TIItem,
): Boolean {
    // A missing consignee country falls back to an empty string here, while getCustomsDataAsync
    // passes the nullable code unchanged into CustomsItem.
    val countryCode = shipment.consignee?.address?.countryCode ?: ""
    // Items whose events carry no event code contribute nothing, so an item with no coded events
    // is checked with an empty list.
    return customsPaymentCache.isReadyForPayment(
        item.events.mapNotNull { event -> event.eventCode },
        countryCode,
    )
}

fun CoroutineScope.getCustomsDataAsync(
    shipment: TIShipment,
    customsRepository: CustomsSyncerRepository,
    customsPaymentCache: CustomsPaymentCache,
    trackingSyncerDbManager: TrackingSyncerDbManager,
): Deferred<Either<TrackingSyncError.CustomsError, List<CustomsSyncData>>> {
    return async {
        // Builds one CustomsItem per shipment item, and the stored customs state for each item is
        // read from the db manager while this runs.
        val customsItems: List<CustomsItem> = shipment.items.map { item ->
            CustomsItem(
                itemId = item.itemId,
                readyForPayment = isReadyForCustomsPayment(customsPaymentCache, shipment, item),
                countryCode = shipment.consignee?.address?.countryCode,
                customsState = trackingSyncerDbManager.getCustomsStateForItemId(item.itemId),
            )
        }
        // sequence folds the per-item results into one Either, so any single error makes the whole
        // call a CustomsError. On success, null entries are dropped, so the list can be shorter
        // than shipment.items.
        when (val result = customsRepository.getCustomsSyncData(customsItems).sequence()) {
            is Either.Error -> Either.Error(TrackingSyncError.CustomsError(result.value))
            is Either.Success -> Either.Success(result.value.filterNotNull())
        }
    }
}

internal fun CoroutineScope.getFlexDataAsync(
    shipment: TIShipment,
    searchString: String,
    direction: TrackingDirection,
    flexRepository: FlexRepository,
): Deferred<Either<TrackingSyncError.FlexError, FlexSyncData?>> {
    return async {
        val flexResult = flexRepository.getFlexSyncDataForNewShipment(
            shipment.shipmentId,
            direction,
            shipment.consignee?.address?.countryCode,
        )
        val result: Either<TrackingSyncError.FlexError, FlexSyncData?> = when (flexResult) {
            // A shipment unknown to flex counts as having no flex data
            is Either.Error -> when (flexResult.value) {
                is FlexApiError.ShipmentNotFound -> Either.Success(null)
                else -> Either.Error(TrackingSyncError.FlexError(flexResult.value))
            }
            is Either.Success -> Either.Success(flexResult.value)
        }

        // Only real failures are logged, because ShipmentNotFound was already turned into
        // Success(null) above.
        if (result is Either.Error) {
            result.value.log("Failed to fetch flex pickup data, searchString: $searchString")
        }

        result
    }
}

fun CoroutineScope.getJalraVexDataAsync(
    shipment: TIShipment,
    searchString: String,
    direction: TrackingDirection,
    jalraVexShipmentInfoRepository: JalraVexShipmentInfoRepository,
): Deferred<JalraVexData?> {
    return async {
        // Collects event codes from every item's events, skipping null codes. It also takes each
        // item's status in item order.
        val sendingTypeData = SendingTypeData(
            shipmentId = shipment.shipmentId,
            consigneeCountryCode = shipment.consignee?.address?.countryCode,
            serviceCode = shipment.service?.code,
            direction = direction,
            eventCodes = shipment.items
                .flatMap { it.events }
                .mapNotNull { it.eventCode },
            searchString = searchString,
            additionalServiceCodes = shipment.additionalServices.map { it.code },
            itemStatuses = shipment.items.map { it.status },
            consignorCountryCode = shipment.consignor?.address?.countryCode,
        )
        // Repository errors are discarded without logging, so the caller cannot tell a failure
        // from a shipment with no JalraVex data.
        val smallJalraVexObject: SmallJalraVexObject? =
            when (val result = jalraVexShipmentInfoRepository.getJalraVexData(sendingTypeData)) {
                is Either.Error -> null
                is Either.Success -> result.value
            }

        smallJalraVexObject?.toJalraVexData()
    }
}

suspend fun List<TIItem>.syncServicePointsForAllItemsAvailableForDelivery(
    locationRepository: LocationRepository,
): List<ServicePoint> {
    // Only items whose own status is AVAILABLE_FOR_DELIVERY are used, and the location comes from
    // the last event with that same status. For example, an item whose only such event has no
    // location is skipped.
    return this
        .filter { item -> item.status == "AVAILABLE_FOR_DELIVERY" }
        .mapNotNull { item ->
            val event = item.events.lastOrNull { event -> event.status == "AVAILABLE_FOR_DELIVERY" }
            val location = event?.location
            val locationId = location?.locationId
            val countryCode = location?.countryCode
            // All four values must be non-null; otherwise the item yields null and mapNotNull
            // drops it.
            if (event != null && location != null && locationId != null && countryCode != null) {
                // Being a data class, the query compares by value in the distinct step that
                // follows, so several items at the same location and country trigger only one
                // fetch.
                BffDeletedShipmentQueries(
                    locationId,
                    countryCode,
                    location.locationType,
                )
            } else {
                null
            }
        }
        .distinct()
        .map { query ->
            coroutineScope {
                async {
                    // locationType "DEPOT" maps to Depot, and any other value, null included, maps
                    // to ServicePoint. Null fetch results are removed by the final filterNotNull.
                    locationRepository.fetchAndPersistServicePoint(
                        countryCode = query.countryCode,
                        servicePointId = query.locationId,
                        locationType = if (query.locationType == "DEPOT") LocationType.Depot else LocationType.ServicePoint,
                    )
                }
            }
        }
        .awaitAll()
        .filterNotNull()
}

/**
 * Holds the fields needed for one service point fetch, keyed for deduplication by all three
 * values.
 */
private data class BffDeletedShipmentQueries(
    val locationId: String,
    val countryCode: String,
    val locationType: String?,
)
