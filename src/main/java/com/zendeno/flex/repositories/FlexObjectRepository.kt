/*
 * Fetches a shipment's flex tree through FlexRepository and rejects trees that offer nothing to
 * change. If the tree holds a pending payment for an optional service point, it cancels that
 * payment and fetches the tree again. It then loads service point data for each distribution-point
 * delivery. fetchFlexObject is the entry point and calls fetchFromApi once, or twice after a
 * successful cancellation. Any error is passed on unchanged as Either.Error.
 */
package com.zendeno.flex.repositories

import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.LocationType
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject

/**
 * Provides access to flex tree entities and deals with errors
 */
@ActivityRetainedScoped
public class FlexObjectRepository @Inject internal constructor(
    private val flexRepository: FlexRepository,
    private val locationRepository: LocationRepository
) {
    /**
     * A tree counts as usable only if it has delivery instructions, modifiable recipient options
     * or a pending instruction; otherwise the failure is logged and reported as
     * ShipmentCanNotBeUpdated.
     */
    private suspend fun fetchFromApi(shipmentId: String): Either<FlexApiError, FlexObject> {
        val zalroTor = flexRepository.getFullZalroTor(ShipmentId(shipmentId))

        return when (zalroTor) {
            is Either.Error -> zalroTor
            is Either.Success -> {
                val flexObject = zalroTor.value
                if (flexObject.deliveryInstructions.isNotEmpty() ||
                    flexObject.hasModifiableRecipientOptions() ||
                    flexObject.pendingDeliveryInstruction != null
                ) {
                    Either.Success(flexObject)
                } else {
                    IllegalFlexState().log("Failed to parse flex tree from API")
                    Either.Error(FlexApiError.ShipmentCanNotBeUpdated)
                }
            }
        }
    }

    /**
     * With no country code, nothing is looked up and null is returned. Depots are always fetched
     * and persisted. Other types try the database first, always queried as
     * DistributionPointType.ServicePoint, and are fetched only on a database miss.
     */
    private suspend fun getServicePoint(locationId: String, countryCode: String?, locationType: LocationType): ServicePoint? {
        if (countryCode == null) return null
        return when (locationType) {
            LocationType.Depot -> locationRepository.fetchAndPersistServicePoint(locationId, countryCode, locationType)
            else -> {
                locationRepository.getServicePointFromDb(locationId, countryCode, DistributionPointType.ServicePoint)
                    ?: locationRepository.fetchAndPersistServicePoint(locationId, countryCode, locationType)
            }
        }
    }

    internal suspend fun fetchFlexObject(shipmentId: String): Either<FlexApiError, FlexObject> {
        val flexObjectAfterCancellation = when (val zalroTor = fetchFromApi(shipmentId)) {
            is Either.Error -> zalroTor
            is Either.Success -> {
                val flexObject = zalroTor.value
                val pendingDeliveryInstruction = flexObject.pendingDeliveryInstruction

                // A pending payment is cancelled and the flex tree is fetched again.
                val paymentCancellationLink = (pendingDeliveryInstruction as? DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint)?.paymentCancellationLink
                // Only a DeliveryToOptionalServicePoint pending instruction can carry a
                // cancellation link; any other pending instruction passes through untouched.
                if (paymentCancellationLink == null) {
                    Either.Success(flexObject)
                } else {
                    // If the cancellation fails, its error is returned and the first tree is
                    // dropped. If it succeeds, the refetched tree replaces it and is checked again
                    // by fetchFromApi.
                    when (val cancellation = flexRepository.postPaymentCancellation(paymentCancellationLink.href)) {
                        is Either.Error -> cancellation
                        is Either.Success -> fetchFromApi(shipmentId)
                    }
                }
            }
        }

        return when (flexObjectAfterCancellation) {
            is Either.Error -> flexObjectAfterCancellation
            is Either.Success -> {
                // Service points are looked up for their side effect only; the results are not used.
                val uniqueServicePoints = flexObjectAfterCancellation.value.deliveryInstructions
                    .filterIsInstance<DeliveryInstruction.DistributionPointDelivery>()
                    .mapNotNull {
                        // Instructions missing a locationId or locationType are skipped, while a
                        // null countryCode is kept and turned into a null lookup by
                        // getServicePoint.
                        val locationId = it.locationId ?: return@mapNotNull null
                        val countryCode = it.countryCode
                        val locationType = it.locationType ?: return@mapNotNull null
                        Triple(locationId, countryCode, locationType)
                    }

                // The lookups run one after another in this coroutine, so the caller waits for all
                // of them before getting the tree.
                uniqueServicePoints.forEach { (locationId, countryCode, locationType) ->
                    getServicePoint(locationId, countryCode, locationType)
                }

                flexObjectAfterCancellation
            }
        }
    }
}
