/*
 * Loads a shipment's flex tree by key, optionally follows a pending instruction's link and
 * reloads, then looks up the location of each distribution-point delivery instruction.
 * loadDistributionPoints drives the sequence: loadZalroTor fetches and validates the tree, and
 * loadLocationFor performs one location lookup per distribution point. Any failure along the way
 * is returned unchanged and stops the remaining steps. Location lookups run one after another, and
 * their results are not handed back to the caller.
 */
package app.delivery.instruction

import app.core.PickupLocationType
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.location.PickupLocationRepository
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.repositories.IllegalFlexState
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointType

/**
 * Fetches shipment flex data from network and loads the locations of its
 * distribution points.
 */
class FlexLoader(
    private val flexRepository: FlexShipmentRepository,
    private val locationRepository: PickupLocationRepository,
) {
    /**
     * When the first tree carries a payment cancellation link, the caller gets the second fetch
     * rather than the first: link found, then requestDeliveryStatus(href) succeeds, then
     * loadZalroTor runs again and its result is what flows on.
     */
    suspend fun loadDistributionPoints(key: String): ApiResult<*> {
        // 1) Initial load
        val initial = loadZalroTor(key)

        // Holds either the first result or the second fetch; a failed status request returns at
        // once and never reaches the location step.
        val zalroTor =
            when (initial) {
                is ApiResult.Failure -> return initial
                is ApiResult.Success -> {
                    val paymentLink =
                        initial.value.pendingDeliveryInstruction?.paymentCancellationLink
                    if (paymentLink != null) {
                        // Follow the pending instruction's link, then load the tree again
                        val payResult = flexRepository.requestDeliveryStatus(paymentLink.href)
                        when (payResult) {
                            is ApiResult.Failure -> return payResult
                            is ApiResult.Success -> loadZalroTor(key)
                        }
                    } else {
                        ApiResult.Success(initial.value)
                    }
                }
            }

        val flex = when (zalroTor) {
            is ApiResult.Failure -> return zalroTor
            is ApiResult.Success -> zalroTor.value
        }

        // Only distribution-point deliveries with both locationId and locationType set are kept;
        // an instruction missing either is dropped without an error, and countryCode is passed
        // through as is.
        val ddpLocations = flex.deliveryInstructions
            .filterIsInstance<DeliveryInstruction.DistributionPointDelivery>()
            .mapNotNull { ddp ->
                val locId = ddp.locationId ?: return@mapNotNull null
                val type = ddp.locationType ?: return@mapNotNull null
                Triple(locId, ddp.countryCode, type)
            }

        for ((locationId, countryCode, locationType) in ddpLocations) {
            // Lookups are awaited one at a time in list order, and each returned ServicePoint is
            // discarded here.
            loadLocationFor(locationId, countryCode, locationType)
        }

        return zalroTor
    }

    private suspend fun loadZalroTor(key: String): ApiResult<FlexObject> {
        val result = flexRepository.fetchShipmentDetails(key)
        if (result is ApiResult.Failure) return result

        // The cast holds because Failure, the only other case, has already returned above.
        val flex = (result as ApiResult.Success).value

        val hasSupportedDeliveries = flex.deliveryInstructions.isNotEmpty()

        // The tree is rejected only when all three are absent: no delivery instructions, no
        // delivery to recipient and no pending instruction. Such a tree is reported and turned
        // into ShipmentCanNotBeUpdated instead of a success.
        if (!hasSupportedDeliveries && !DeliveryInstructionChecks.hasDeliveryToRecipient(flex) && flex.pendingDeliveryInstruction == null) {
            IllegalFlexState().reportError("Failed to parse flex tree from API")
            return ApiResult.Failure(FlexApiError.ShipmentCanNotBeUpdated)
        }

        return ApiResult.Success(flex)
    }

    private suspend fun loadLocationFor(
        locationId: String,
        countryCode: String,
        type: PickupLocationType,
    ): ServicePoint? {
        // Depots skip the service-point attempt and are fetched by their own type only.
        if (type == PickupLocationType.Depot) {
            return locationRepository.fetchServicePoint(
                locationId = locationId,
                countryCode = countryCode,
                type = type,
            )
        }

        // Other types are looked up as a service point first and fall back to their own type.
        val tryLocation =
            locationRepository.fetchLocation(
                servicePointId = locationId,
                countryCode = countryCode,
                type = ServicePointType.ServicePoint,
            )
        // A null from the service-point lookup is the only trigger for the fallback; a non-null
        // result is returned as is.
        if (tryLocation != null) {
            return tryLocation
        } else {
            return locationRepository.fetchServicePoint(
                locationId = locationId,
                countryCode = countryCode,
                type = type,
            )
        }
    }
}
