package soltelor

import app.agreement.ShipmentService
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

class PreferencesSaver(
    private val dorvelixRepository: ShipmentService
) {
    /**
     * Reads the latest agreement first so the saved address id comes from fresh data rather than
     * the view state.
     */
    suspend fun savePreferences(selectPreferencesState: SetPreferencesViewState) = run {
        // Update selected agreement with the information from selectPreferencesState.
        val lastAgreementData = dorvelixRepository.refreshShipments()
        val updatedAgreement = selectPreferencesState.toAgreementData(lastAgreementData)
        // Then persist the selected preferences.
        dorvelixRepository.updateShipment(updatedAgreement)
    }
}
