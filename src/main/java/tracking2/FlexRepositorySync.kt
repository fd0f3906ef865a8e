/*
 * Refreshes the locally stored flex data for one shipment from the shipment-info request. A
 * successful response overwrites the stored flex data and the names of the selected delivery mode,
 * while a not-found error clears what was stored.
 */
package tracking2

import app.delivery.instruction.FlexShipmentRepository
import app.delivery.instruction.FlexStore
import app.dispatch.ApiResult
import com.zendeno.flex.network.apiservice.FlexApiError
import delivery.FlexSyncData
import delivery.ServicePointLookup

class FlexRepositorySync(
    private val flexRepository: FlexShipmentRepository,
    private val flexDbManager: FlexStore,
) : ServicePointLookup {
    override suspend fun findServicePoints(shipmentId: String) {
        when (val result = flexRepository.getShipmentInfoDefault(shipmentId)) {
            is ApiResult.Success -> {
                val syncData: FlexSyncData = result.value
                flexDbManager.applyStoredFlex(shipmentId, syncData.flexData)
                flexDbManager.saveLocalizedNamesAsync(
                    modeOfDelivery = syncData.flexData.selectedModeOfDelivery,
                    names = syncData.selectedModeOfDeliveryNameTranslations,
                )
            }
            is ApiResult.Failure -> {
                // Only a not-found error clears the stored data, and any other failure leaves the
                // previous local copy in place.
                if (result.error == FlexApiError.ShipmentNotFound) {
                    flexDbManager.clearStoredFlex(shipmentId)
                }
            }
        }
    }
}
