/*
 * For every stored shipment id, the resolver reads that shipment's event history and takes the
 * location of the last event with status AVAILABLE_FOR_DELIVERY. It looks that location up as a
 * service point, then turns the point's group, box and type codes into a ServicePointType using
 * the current feature toggles. The result has one entry per shipment, in the same order as the
 * shipment list.
 */
package app.delivery4

import app.delivery2.AppDatabase
import app.featuretoggle.FeatureToggleRepository
import app.location.ServicePointDbManager
import f90.c1_2
import kotlinx.coroutines.withContext

class DeliveryLocationResolver(
    private val trackingDatabase: AppDatabase,
    private val servicePointDbManager: ServicePointDbManager,
    private val featureToggleRepository: FeatureToggleRepository
) {

    suspend fun resolveLocations(): List<ServicePointType> = withContext(c1_2.b()) {
        val shipments = trackingDatabase.itemQueries().selectAllItemIds().c()

        val result = shipments.map { consignment ->
            val history = trackingDatabase.eventQueries().selectEventsByItemId(consignment.id).c()

            // This takes the last matching event in the order the query returns them, so if a
            // shipment reached this status twice, the later event decides.
            val deliveryEvent = history.lastOrNull { it.eventStatus == "AVAILABLE_FOR_DELIVERY" }
            val locationId = deliveryEvent?.eventLocationId
            val locationCountry = deliveryEvent?.eventCountryCode

            // The lookup needs both the location id and the country code, so a missing value on
            // either side falls through to null.
            if (locationId == null || locationCountry == null) {
                null
            } else {
                val servicePointDb = servicePointDbManager.findServicePoint(locationId, locationCountry)
                if (servicePointDb != null) {
                    val groupId = servicePointDb.groupTypeId
                    val boxId = servicePointDb.boxTypeId
                    val typeId = servicePointDb.typeId

                    // The toggles are read again for every shipment that has a known service
                    // point, not once per call.
                    val servicePointType = com.zendeno.location.ServicePointType.fromCodes(
                        groupId, boxId, typeId,
                        sydatixEnabled = featureToggleRepository.isSydatixEnabled(),
                        homeAddressEnabled = featureToggleRepository.isHomeAddressEnabled(),
                        servicePointEnabled = featureToggleRepository.isServicePointEnabled()
                    )

                    // Both a null from fromCodes and a missing service point stay null here, and
                    // the final mapping turns them into Home.
                    servicePointType?.let { ServicePointTypeMapper.toServicePointType(it) }
                } else {
                    null
                }
            }
        }

        // Shipments without a resolvable location count as home deliveries
        result.map { it ?: ServicePointType.Home }
    }
}
