/*
 * Copies the delivery location from the first shipment update into the stored account preferences
 * as a residence type.
 */
package app.api3

import account.EncryptedPreferencesRepository
import app.agreement.ShipmentService
import app.dispatch.ApiResult
import kotlinx.coroutines.flow.first

class ReceiverFlexRepository(
    private val dorvelixRepository: ShipmentService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ParcelRepository {
    override suspend fun load() {
        // first() suspends until one value arrives and then stops collecting, so later updates are
        // not applied.
        val backendLocation =
            dorvelixRepository.shipmentUpdates.first()

        // Only update preferences if we have a successful result
        when (backendLocation) {
            is ApiResult.Success -> {
                val receiverType = backendLocation.value.agreement.location.deliveryLocation.toReceiverType()
                // Only residenceType changes, because copy keeps every other account field.
                encryptedPreferencesRepository.updateAccountPreferences {
                    it.copy(residenceType = receiverType)
                }
            }
            else -> Unit
        }
    }
}
