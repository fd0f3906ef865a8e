/*
 * Loads what the packing instructions screen shows. It looks up the service type by the state
 * holder's shipment id, then reads the instructions URL. The flow runs once, eagerly, in
 * viewModelScope and emits a single state, so observers hold the default state until both calls
 * return.
 */
package com.zendeno.jalravex.flow.packinginstructions

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.repository.JalraVexStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class JalraVexPackingInstructionsViewModel @Inject constructor(
    stateHolder: JalraVexStateHolder,
    jalraVexShipmentInfoRepository: JalraVexShipmentInfoRepository,
) : ViewModel() {

    private val viewState: StateFlow<JalraVexPackingInstructionsViewState> = flow {
        val shipmentInfo = jalraVexShipmentInfoRepository
            .getShipmentInfo(stateHolder.requireShipmentId().id)

        val uri = jalraVexShipmentInfoRepository.jalraVexPackingInstructionsUrl()

        emit(
            JalraVexPackingInstructionsViewState(
                type = shipmentInfo.jalraVexServiceType,
                packingInstructionsUrl = uri ?: Uri.EMPTY
            )
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        JalraVexPackingInstructionsViewState()
    )

    val viewStateFlow: StateFlow<JalraVexPackingInstructionsViewState>
        get() = viewState
}
