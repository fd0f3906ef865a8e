/*
 * Builds the map confirmation screen's state by combining the shared holder's map pins, selected
 * delivery instruction and preselection flag with two local flags for the terms checkbox and terms
 * error. Any emission from these five flows reruns the transform, which looks up the selected
 * point's service point and picks the price and recipient text by instruction subtype. The two
 * public methods only write the local flags, and each write produces a new view state.
 */
package com.zendeno.flex.mapconfirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.data.Price
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.deliverytorecipient.confirmation.TermsAndConditionData
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint
import com.zendeno.flex.repositories.toDistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class FlexMapConfirmationViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
    private val locationRepository: LocationRepository
) : ViewModel() {

    /**
     * Private flags behind the checkbox and terms error, both starting false, so the first state
     * shows the terms unchecked and no error.
     */
    private val mutableTermsErrorFlow = MutableStateFlow(false)
    private val termsErrorFlow: Flow<Boolean> = mutableTermsErrorFlow
    private val mutableCheckboxFlow = MutableStateFlow(false)
    private val checkboxFlow: Flow<Boolean> = mutableCheckboxFlow

    /**
     * Emits null when the selected instruction is not a distribution point delivery.
     */
    val viewStateFlow = combine(
        flexStateHolder.mapPinsFlow,
        flexStateHolder.selectedDeliveryInstructionFlow,
        flexStateHolder.isServicePointPreselectedFlow,
        termsErrorFlow,
        checkboxFlow,
    ) { mapPinsViewState, deliveryInstruction, isServicePointPreselected, shouldShowTermsErrorFlow, isCheckboxChecked ->
        (deliveryInstruction as? DeliveryInstruction.DistributionPointDelivery)?.let {
            // A missing location id or location type, or a service point absent from the database,
            // throws IllegalArgumentException and fails the flow instead of emitting a partial
            // state.
            val locationId = requireNotNull(it.locationId)
            val countryCode = it.countryCode
            val distributionPointType = requireNotNull(it.locationType).toDistributionPointType()
            val servicePoint: ServicePoint = requireNotNull(
                locationRepository.getServicePointFromDb(
                    locationId, countryCode, distributionPointType
                )
            )
            // An optional service point uses its own payable price when it has one; otherwise, and
            // for the other two subtypes, a price is built in the currency of the instruction's
            // country, and an unknown country code throws NullPointerException.
            val price = if (it is DeliveryToOptionalServicePoint) {
                it.payablePrice ?: Price.ofCurrency(ZendeNoCountry.fromCountryCode(it.countryCode)!!.currency)
            } else when (it) {
                is DeliveryToServicePoint, is PickupAtDistributionPoint -> Price.ofCurrency(ZendeNoCountry.fromCountryCode(it.countryCode)!!.currency)
                else -> throw NoWhenBranchMatchedException()
            }
            // Only a service point delivery carries recipient texts, which are shown as the valid
            // ID text; the other subtypes get null.
            val textForRecipient = when (deliveryInstruction) {
                is DeliveryToServicePoint -> deliveryInstruction.texts
                is PickupAtDistributionPoint, is DeliveryToOptionalServicePoint -> null
                else -> throw NoWhenBranchMatchedException()
            }
            // The error flag travels inside the terms data, so it has no effect when the
            // instruction has no terms.
            val t = it.termsAndConditions?.let { TermsAndConditionData(it, shouldShowTermsErrorFlow) }
            FlexMapConfirmationViewState(
                selectedServicePoint = servicePoint,
                mapPins = mapPinsViewState,
                payablePrice = price,
                validIdText = textForRecipient,
                isServicePointPreselected = isServicePointPreselected,
                isTermsAndConditionAccepted = isCheckboxChecked,
                termsAndConditionItem = t
            )
        }
    }

    /**
     * Flipping the checkbox also clears any shown error; for example, error true and unchecked
     * becomes checked with error false.
     */
    fun onTermsCheckboxToggled() {
        viewModelScope.launch {
            mutableCheckboxFlow.emit(!mutableCheckboxFlow.value)
            mutableTermsErrorFlow.emit(false)
        }
    }

    fun onTermsNotAccepted() {
        viewModelScope.launch {
            mutableTermsErrorFlow.emit(true)
        }
    }
}
