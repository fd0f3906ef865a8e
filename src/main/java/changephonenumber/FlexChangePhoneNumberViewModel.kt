/*
 * Edits the contact mobile of the selected recipient delivery instruction. On construction it
 * seeds the state from the existing number, in national format with its country, and falls back to
 * an empty number and Finland. Submitting reparses the number for the chosen country and writes
 * its E.164 form back to the shared holder.
 */
package changephonenumber

import androidx.lifecycle.ViewModel
import app.core.Country
import app.core.PNPhoneNumber
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class FlexChangePhoneNumberViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
) : ViewModel() {
    /**
     * The cast requires the selected instruction to be a DeliveryToRecipient; any other type
     * throws on construction.
     */
    private val deliveryToRecipient: DeliveryInstruction.DeliveryToRecipient =
        flexStateHolder.getSelectedInstruction() as DeliveryInstruction.DeliveryToRecipient
    private val parsedNumber = PNPhoneNumber.parseAnyCountry(
        deliveryToRecipient.options.contactMobile ?: ""
    )
    val state = MutableStateFlow(
        FlexChangePhoneNumberViewState(
            phoneNumber = parsedNumber?.toNationalFormat() ?: "",
            isError = false,
            country = parsedNumber?.countryOf() ?: Country.Finland,
        )
    )

    fun onPhoneNumberChanged(phoneNumber: String) {
        state.value = state.value.copy(phoneNumber = phoneNumber, isError = false)
    }

    fun onCountryChanged(country: Country) {
        state.value = state.value.copy(country = country, isError = false)
    }

    fun submitPhoneNumber(phoneNumber: String): Boolean {
        val parsedNumber = PNPhoneNumber.parseForCountry(phoneNumber, state.value.country)

        // Blank input passes this check with a null parse, so contactMobile is cleared to null.
        if (parsedNumber == null && phoneNumber.isNotBlank()) {
            state.value = state.value.copy(isError = true)
            return false
        }

        val newDeliveryToRecipient = deliveryToRecipient.copy(
            options = deliveryToRecipient.options.copy(
                contactMobile = parsedNumber?.toE164()
            )
        )

        flexStateHolder.setInstruction(newDeliveryToRecipient)
        return true
    }
}
