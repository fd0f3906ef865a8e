/*
 * Fetches service points near an address and maps the location API response into
 * PlaceOfDeliveryServicePoint items. Each call makes one findNearestServicePoints request. A
 * failure passes through unchanged, while a success is filtered by resolved type and by required
 * fields. Each point's type is resolved from its codes together with the bundle and consent values
 * from ConsentManager, which are read again for every point.
 */
package app.servicepoint3

import app.dispatch.ApiResult
import app.environment.FindNearestByAddressParameter
import app.environment.LocationRepository
import com.zendeno.location.ServicePointType
import app.config3.ConsentManager

internal class ServicePointRepository(
    private val distributionPointApiService: LocationRepository,
    private val featureToggleRepository: ConsentManager
) {

    suspend fun fetchServicePoints(
        countryCode: String?,
        postalCode: String?,
        streetName: String?,
        streetNumber: String?,
        includePakkeboks: Boolean
    ): ApiResult<List<PlaceOfDeliveryServicePoint>> {
        // All address parts are forwarded as given, nulls included, and no validation happens
        // here.
        return when (
            val result = distributionPointApiService.findNearestServicePoints(
                FindNearestByAddressParameter(
                    countryCode = countryCode,
                    postalCode = postalCode,
                    streetNumber = streetNumber,
                    streetName = streetName
                )
            )
        ) {
            is ApiResult.Failure -> {
                // The failure is returned as-is, so callers receive the same error the location
                // API reported.
                result
            }
            is ApiResult.Success -> {
                // A null servicePoints list becomes an empty Success via orEmpty rather than a
                // failure, and the surviving points keep the API's order.
                ApiResult.Success(
                    value = result.value.servicePointInformationResponse.servicePoints
                        ?.mapNotNull { servicePoint ->
                            val type = servicePoint.type
                            // When a point has no type object or no boxType, the matching codes
                            // reach fromCodes as nulls.
                            val servicePointType = ServicePointType.fromCodes(
                                groupTypeId = type?.groupTypeId,
                                boxTypeId = type?.boxType?.id,
                                typeId = type?.typeId,
                                bundleId = featureToggleRepository.getBundleId(),
                                simpleConsentBundle = featureToggleRepository.getConsentBundle(),
                                simpleConsentStatistics = featureToggleRepository.isAdStorageAllowed(),
                            )

                            val isPakkeboks = servicePointType == ServicePointType.Pakkeboks
                            val isServicePoint = servicePointType == ServicePointType.ServicePoint

                            // ServicePoint types are always kept, Pakkeboks only when
                            // includePakkeboks is true, and every other resolved type is dropped;
                            // for example, with includePakkeboks false a Pakkeboks point makes
                            // both checks false and is discarded.
                            if (!isServicePoint && !(includePakkeboks && isPakkeboks)) {
                                return@mapNotNull null
                            } else {
                                // A point missing its id, street name, country code or route
                                // distance is dropped through the early return@mapNotNull, while
                                // street number, postal code and city may stay null.
                                PlaceOfDeliveryServicePoint(
                                    name = servicePoint.name,
                                    isPakkeboks = isPakkeboks,
                                    servicePointId = servicePoint.servicePointId ?: return@mapNotNull null,
                                    streetName = servicePoint.visitingAddress?.streetName ?: return@mapNotNull null,
                                    streetNumber = servicePoint.visitingAddress?.streetNumber,
                                    postalCode = servicePoint.visitingAddress?.postalCode,
                                    city = servicePoint.visitingAddress?.city,
                                    countryCode = servicePoint.visitingAddress?.countryCode ?: return@mapNotNull null,
                                    distance = servicePoint.routeDistance ?: return@mapNotNull null
                                )
                            }
                        }.orEmpty()
                )
            }
        }
    }
}
