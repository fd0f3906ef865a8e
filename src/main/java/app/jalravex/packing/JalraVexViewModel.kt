/*
 * Loads one shipment and the full shipment list, then exposes them as packing instructions screen
 * state. The flow runs once, started eagerly in the ViewModel scope. Until it emits, collectors
 * see the default state.
 */
package app.jalravex.packing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.jalravex.repository.JalraVexStateHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import parcel.ShipmentLoader

class JalraVexViewModel(
    stateHolder: JalraVexStateHolder,
    jalraVexShipmentInfoRepository: ShipmentLoader,
) : ViewModel() {

    val state: StateFlow<JalraVexPackingInstructionsViewState> = flow {
        // The shipment id is read from the state holder only once, when the flow starts.
        val parcel = jalraVexShipmentInfoRepository.loadById(stateHolder.shipmentId)
        val serviceType = parcel.jalraVexServiceType
        val jalraVexShipmentInfoList = jalraVexShipmentInfoRepository.loadAll()
        emit(JalraVexPackingInstructionsViewState(serviceType, jalraVexShipmentInfoList))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, JalraVexPackingInstructionsViewState())
}
