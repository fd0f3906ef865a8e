/*
 * Lets the user edit the contact mobile of the selected delivery-to-recipient instruction. The
 * instruction is read once at construction and its number parsed to prefill the view state. Input
 * and country changes update that state and clear the error flag, and submitPhoneNumber parses the
 * input for the chosen country and, on success, writes the international form back to
 * FlexStateHolder.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber

import androidx.lifecycle.ViewModel
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.PNPhoneNumber
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class FlexChangePhoneNumberViewModel @Inject constructor(
    private val stateHolder: FlexStateHolder
) : ViewModel() {

    /**
     * Must be a delivery to recipient; any other selection fails the cast when the view model is
     * created.
     */
    private val deliveryInstruction = stateHolder.selectedDeliveryInstruction() as DeliveryInstruction.DeliveryToRecipient

    private val parsedPhoneNumber = PNPhoneNumber.create(deliveryInstruction.options.contactMobile ?: "")

    val viewStateFlow = MutableStateFlow(
        FlexChangePhoneNumberViewState(
            phoneNumber = parsedPhoneNumber?.nationalWithSpaces ?: "",
            isError = false,
            country = parsedPhoneNumber?.country ?: Country.Finland,
        )
    )

    fun onInputChanged(phoneNumber: String) {
        viewStateFlow.value = viewStateFlow.value.copy(
            phoneNumber = phoneNumber,
            isError = false,
        )
    }

    fun setCountry(country: Country) {
        viewStateFlow.value =
            viewStateFlow.value.copy(country = country, isError = false)
    }

    fun submitPhoneNumber(phoneNumber: String): Boolean {
        val region = viewStateFlow.value.country
        val parsedPhoneNumber = PNPhoneNumber.create(phoneNumber, region)
        // Blank input that does not parse is accepted and stores a null contact number.
        if (parsedPhoneNumber == null && phoneNumber.isNotBlank()) {
            viewStateFlow.value = viewStateFlow.value.copy(isError = true)
            return false
        }
        // Copies the instruction captured at construction, not the holder's current selection.
        stateHolder.selectDeliveryInstruction(
            deliveryInstruction.copy(
                options = deliveryInstruction.options.copy(
                    contactMobile = parsedPhoneNumber?.international,
                ),
            ),
        )
        return true
    }
}
