/*
 * Builds one delivery location per delivered item. For each item it takes the last
 * AVAILABLE_FOR_DELIVERY event and resolves that event's location id and country code to a service
 * point's distribution type. It then maps the type, together with three feature toggles, to a
 * DeliveryLocation, falling back to Home whenever a step yields nothing. All queries run on the IO
 * dispatcher.
 */
package com.zendeno.componentcallback.deliveryinfo

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePointDbManager
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class DeliveryInfoRepository @Inject constructor(
    private val trackingDatabase: TrackingDatabase,
    private val servicePointDbManager: ServicePointDbManager,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    internal suspend fun getDeliveryLocations(): List<DeliveryLocation> = withContext(Dispatchers.IO) {
        val deliveryLocations = mutableListOf<DeliveryLocation>()

        val deliveredIds = trackingDatabase.deliveryInfoQueries.selectDeliveredItemIds().executeAsList()
        for (itemId in deliveredIds) {
            val servicePointData = trackingDatabase.locationQueries.selectItemDeliveryServicePointData(itemId).executeAsList()
            // lastOrNull keeps the final matching row in query order, so if an item has two such
            // events, the second decides its location.
            val deliveredAvailable = servicePointData.lastOrNull {
                it.eventStatus == "AVAILABLE_FOR_DELIVERY"
            }
            val servicePointDistributionType = if (deliveredAvailable != null) {
                val locationId = deliveredAvailable.eventLocationId
                val countryCode = deliveredAvailable.eventCountryCode
                // If either id or country code is missing, no service point lookup happens, and
                // the item ends up counted as Home.
                if (locationId != null && countryCode != null) {
                    servicePointDbManager.getServicePointDistributionPointTypeData(locationId, countryCode)
                } else {
                    null
                }
            } else {
                null
            }
            // create may return null. That null, like a missing service point, turns into Home at
            // the add below.
            val type = servicePointDistributionType?.let {
                DistributionPointType.create(
                    it.groupTypeId,
                    it.boxTypeId,
                    it.typeId,
                    featureToggleRepository.lahiboksiEnabled(),
                    featureToggleRepository.bigBoxEnabled(),
                    featureToggleRepository.genericJalleVanEnabled(),
                )?.toDeliveryLocation()
            }
            deliveryLocations.add(type ?: DeliveryLocation.Home)
        }

        deliveryLocations
    }
}
