/*
 * Saves the chosen preferences. It refreshes the shipment agreement, builds a change request from
 * it and the view state, and then returns the result of saveShipment.
 */
package soltelor

import app.agreement.ShipmentService
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

class SetPreferencesUseCase(private val dorvelixRepository: ShipmentService) {
    suspend fun savePreferences(state: SetPreferencesViewState) = run {
        val agreementData = dorvelixRepository.refreshShipments()
        val changeAgreementData = state.buildAgreement(agreementData)
        dorvelixRepository.saveShipment(changeAgreementData)
    }
}
