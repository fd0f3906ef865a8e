/*
 * Loads the agreement when loadAgreement is called, inside a coroutine in the view model scope.
 * The coroutine loads shipments, reports a failed load to analytics, then collects shipment
 * updates into a collector that logs each one.
 */
package app.dorvelix.ui2

import app.dorvelix.DorvelixAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.isSuccess
import kotlinx.coroutines.launch
import app.agreement.ShipmentService

class DorvelixViewModel(
    private val dorvelixRepository: ShipmentService,
) : ViewModel() {

    fun loadAgreement() {
        viewModelScope.launch {
            val result = dorvelixRepository.loadShipments()

            if (!result.isSuccess()) {
                DorvelixAnalytics.sendAcknowledgeTerminationFailed()
            }
            // Updates are collected whether or not the load succeeded.
            dorvelixRepository.shipmentUpdates()
                .collect(AgreementFetchedCollector)
        }
    }
}
