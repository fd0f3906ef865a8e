/*
 * Holds the email, the invalid-email flag and the payable price, and merges them into one view
 * state flow. The email starts empty and may be prefilled from encrypted preferences; after that,
 * only the screen changes it. Any change hides the error again. submitEmail copies the current
 * email into the shared flex state holder.
 */
package selectpaymentoption

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.flex.apidata.InvoiceEmail
import com.zendeno.common.data.Price
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class FlexSelectPaymentOptionViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : ViewModel() {

    /**
     * The price is taken from the selected instruction only when it is a
     * DeliveryToOptionalServicePoint with a payablePrice. Otherwise it comes from Price.ofCurrency
     * with the default locale's currency. It is read once, at construction.
     */
    private val price = (flexStateHolder.getSelectedInstruction() as?
            DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint)?.payablePrice
        ?: Price.ofCurrency(Currency.getInstance(Locale.getDefault()))

    private val email = MutableStateFlow("")
    private val showInvalidEmail = MutableStateFlow(false)

    /**
     * Eager sharing keeps state.value current before the screen collects; the initial value has an
     * empty email and no error.
     */
    val state = combine(email, showInvalidEmail) { email, showInvalidEmail ->
        FlexSelectPaymentOptionViewState(
            email = email,
            showInvalidEmail = showInvalidEmail,
            price = price
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FlexSelectPaymentOptionViewState(price = price))

    init {
        // The stored email is used only when the user is logged in; otherwise the field is set to
        // empty.
        viewModelScope.launch {
            // Prefill the email from the stored preferences when that is allowed
            encryptedPreferencesRepository.userEmail()?.let { initialEmail ->
                if (encryptedPreferencesRepository.isLoggedIn()) email.value = initialEmail else email.value = ""
            } ?: run { email.value = "" }
        }
    }

    fun onEmailChanged(text: String) {
        email.value = text
        showInvalidEmail.value = false
    }

    fun submitEmail() {
        flexStateHolder.setInvoiceEmail(InvoiceEmail(email.value))
    }

    fun markEmailInvalid() {
        showInvalidEmail.value = true
    }
}
