/*
 * Loads the support number, tracking result and error text for one shipment's box, and reports
 * errors for that shipment through the repository that SydaTixRepositorySource supplies.
 * Construction reads the box type, item id and mode from saved state. Init then launches one
 * coroutine that waits for the repository, clears the shipment cache, fetches tracking and
 * publishes a SydaTixInfo to boxInfo. trackErrors launches its own coroutine with the same ids,
 * independent of that load.
 */
package app.sydatix

import analytics.SydaTixErrorAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources2.StringIds
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import sydatix.SydaTixRepositorySource
import vallelor.SydaTixType

class SydaTixViewModel(
    private val sydaTixRepositoryProvider: SydaTixRepositorySource,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws at construction if the screen was opened without "extra_sydatix_data".
     */
    private val intentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    private val boxType = intentData.sydaTixType
    private val parcelId = intentData.itemId
    private val boxDetails = intentData.sydaTixMode

    /**
     * Null until the init coroutine completes; it is written only there.
     */
    private val _boxInfo = MutableStateFlow<SydaTixInfo?>(null)
    val boxInfo: StateFlow<SydaTixInfo?> = _boxInfo.asStateFlow()

    init {
        viewModelScope.launch {
            // Each coroutine suspends here until the repository is ready, so no call reaches it
            // earlier.
            val sydaTixRepository = sydaTixRepositoryProvider.awaitRepository()
            // Its return value is used as the support phone number.
            val supportPhoneNumber = sydaTixRepository.clearShipmentCache(boxType)
            val trackingInfo = sydaTixRepository.fetchTracking(parcelId)

            // Exhaustive over SydaTixType, so adding a type fails compilation here until it is
            // mapped.
            val localizedErrorDescription = when (boxType) {
                SydaTixType.Naerboks -> StringIds.swip_box_naerboks_error_desc
                SydaTixType.MyBox -> StringIds.swip_box_mybox_error_desc_customer_service
                SydaTixType.Lahiboksi -> StringIds.swip_box_lahiboksi_error_desc
            }
            // Arguments are positional, so the tracking result becomes boxName.
            _boxInfo.value = SydaTixInfo(supportPhoneNumber, trackingInfo, localizedErrorDescription)
        }
    }

    fun trackErrors(sydaTixErrorAnalytics: SydaTixErrorAnalytics) {
        viewModelScope.launch {
            val sydaTixRepository = sydaTixRepositoryProvider.awaitRepository()
            sydaTixRepository.updateShipment(
                shipmentId = parcelId,
                sydaTixMode = boxDetails,
                sydaTixType = boxType,
                sydaTixErrorAnalytics = sydaTixErrorAnalytics,
            )
        }
    }
}
