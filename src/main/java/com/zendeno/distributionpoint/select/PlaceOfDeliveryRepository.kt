/*
 * Finds the service points nearest to an address and turns the API reply into
 * PlaceOfDeliveryServicePoint values. The address fields go into one
 * FindNearestByAddressParameter. An API error is returned unchanged, while a success is mapped
 * point by point. Each point is classified by DistributionPointType.create from its type ids and
 * three feature toggles. Only service points are kept, plus Pakkeboks points when requested.
 */
package com.zendeno.distributionpoint.select

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.DistributionPointType
import com.zendeno.location.api.DistributionPointApiService
import com.zendeno.location.api.FindNearestByAddressParameter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaceOfDeliveryRepository @Inject constructor(
    private val apiService: DistributionPointApiService,
    private val featureToggleRepository: FeatureToggleRepository
) {

    /**
     * The returned list keeps the response order, minus dropped entries. A null servicePoints list
     * yields an empty success rather than an error.
     */
    suspend fun getNearestServicePoints(
        countryCode: String,
        postalCode: String,
        streetName: String,
        streetNumber: String,
        includePakkeboks: Boolean
    ): Either<ApiError, List<PlaceOfDeliveryServicePoint>> {
        val result = apiService.findNearestByAddress(
            FindNearestByAddressParameter(
                countryCode = countryCode,
                postalCode = postalCode,
                streetName = streetName,
                streetNumber = streetNumber
            )
        )
        return when (result) {
            is Either.Error -> result
            is Either.Success -> Either.Success(
                result.value.servicePointInformationResponse.servicePoints.orEmpty().mapNotNull { servicePoint ->
                    val groupTypeId = servicePoint.type?.groupTypeId
                    // A missing type makes all three ids null, and they are passed on unchanged.
                    val boxTypeId = servicePoint.type?.boxType?.id
                    val typeId = servicePoint.type?.typeId

                    // The toggles are read again for every point, inside the mapping lambda.
                    val distributionType = DistributionPointType.create(
                        groupTypeId = groupTypeId,
                        boxTypeId = boxTypeId,
                        typeId = typeId,
                        lahiboksiEnabled = featureToggleRepository.lahiboksiEnabled(),
                        bigBoxEnabled = featureToggleRepository.bigBoxEnabled(),
                        genericJalleVanEnabled = featureToggleRepository.genericJalleVanEnabled()
                    )

                    val isServicePoint = distributionType == DistributionPointType.ServicePoint
                    val isPakkeboks = distributionType == DistributionPointType.Pakkeboks
                    // Example: a Pakkeboks point is kept when includePakkeboks is true and dropped
                    // when false. Any type other than ServicePoint or Pakkeboks is always dropped.
                    val shouldInclude = isServicePoint || (includePakkeboks && isPakkeboks)

                    val visitingAddress = servicePoint.visitingAddress
                    if (shouldInclude) {
                        // Points without name, street, country code or route distance are skipped
                        PlaceOfDeliveryServicePoint(
                            servicePointId = servicePoint.servicePointId,
                            isPakkeboks = isPakkeboks,
                            name = servicePoint.name ?: return@mapNotNull null,
                            streetName = visitingAddress?.streetName ?: return@mapNotNull null,
                            streetNumber = visitingAddress.streetNumber,
                            postalCode = visitingAddress.postalCode,
                            city = visitingAddress.city,
                            countryCode = visitingAddress.countryCode ?: return@mapNotNull null,
                            distance = servicePoint.routeDistance ?: return@mapNotNull null
                        )
                    } else {
                        // Returning null here makes mapNotNull leave the point out.
                        null
                    }
                }
            )
        }
    }

}
