/*
 * Adapts ImageRepository to TrackingSyncer: syncing a shipment only fetches its images and ignores
 * any returned value.
 */
package tracking2

import app.config4.ImageRepository
import sydatix.TrackingSyncer

internal class SydatixImageRepository(
    private val sydatixImageApiService: ImageRepository,
) : TrackingSyncer {
    override suspend fun syncShipments(shipmentId: String) {
        sydatixImageApiService.fetchImages(shipmentId)
    }
}
