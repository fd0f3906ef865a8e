package com.zendeno.repositories

import com.zendeno.common.either.Either
import com.zendeno.data.ShipmentId
import com.zendeno.flex.data.FlexShipmentInfoRepository
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.repositories.FlexDbManager
import com.zendeno.flex.repositories.FlexRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A repository implementation for managing flex shipment information.
 *
 * @param flexRepository The repository for fetching flex sync data.
 * @param flexDbManager The database manager for handling operations related to flex shipment information.
 */
@Singleton
class FlexShipmentInfoRepositoryImpl @Inject internal constructor(
    private val flexRepository: FlexRepository,
    private val flexDbManager: FlexDbManager,
) : FlexShipmentInfoRepository {
    /**
     * Synchronizes the flex data for a given shipment with local storage.
     *
     * @param shipmentId The ID of the shipment to sync.
     */
    override suspend fun syncFlexData(shipmentId: String) {
        val result = flexRepository.getFlexSyncDataForShipmentOnDevice(ShipmentId(shipmentId))

        // Only ShipmentNotFound clears local flex data; any other error leaves stored data
        // untouched.
        if (result is Either.Error && result.value == FlexApiError.ShipmentNotFound) {
            flexDbManager.removeFlexData(shipmentId)
        }

        // Every error, including the removal case, ends the sync here without inserting anything.
        val flexSyncData = (result as? Either.Success)?.value ?: return

        flexDbManager.insertFlexData(shipmentId, flexSyncData.flexData)
        // Translations are stored under the selected mode of delivery, so they follow the flex
        // data just inserted.
        flexDbManager.insertModeOfDeliveryTranslations(
            selectedModeOfDelivery = flexSyncData.flexData.selectedModeOfDelivery,
            localizedNames = flexSyncData.selectedModeOfDeliveryNameTranslations,
        )
    }
}
