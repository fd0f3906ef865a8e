/*
 * Builds the view state for an email-entry step that shows a fixed payable price. The price is
 * read once from the selected delivery instruction. The email text and an invalid-email flag live
 * in two flows, and combine merges them with that price into one state. On creation the email is
 * prefilled from stored preferences. Edits clear the error flag, and selectEmail writes the
 * current text into the shared state holder.
 */
package com.zendeno.flex.selectpaymentoption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.data.Price
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.apidata.InvoiceEmail
import com.zendeno.flex.network.DeliveryInstruction
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FlexSelectPaymentOptionViewModel @Inject constructor(
    private val stateHolder: FlexStateHolder,
    private val preferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {

    // Falls back to a free price in the default locale's currency when no optional service point is selected
    private val price = (stateHolder.selectedDeliveryInstruction() as? DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint)?.payablePrice
        ?: Price.ofCurrency(Currency.getInstance(Locale.getDefault()))

    private val emailFlow = MutableStateFlow("")
    private val invalidEmailFlow = MutableStateFlow(false)

    /**
     * Eager sharing starts collecting at once, so the value is current before any collector
     * subscribes, and the initial value matches the flows' starting values.
     */
    private val viewState: StateFlow<FlexSelectPaymentOptionViewState> = combine(
        emailFlow,
        invalidEmailFlow
    ) { email, showInvalidEmail ->
        FlexSelectPaymentOptionViewState(
            email = email,
            showInvalidEmail = showInvalidEmail,
            price = price
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = FlexSelectPaymentOptionViewState(price = price))

    init {
        viewModelScope.launch {
            val email = preferencesRepository.userEmail()

            // With no stored email, the field stays empty, as it does for a logged-out user.
            if (email == null) {
                emailFlow.value = ""
                return@launch
            }

            // A stored email is prefilled only while the user is logged in.
            emailFlow.value = if (preferencesRepository.isLoggedIn()) email else ""
        }
    }

    fun onEmailProvided(text: String) {
        emailFlow.value = text
        // Any edit hides an earlier error until setInvalidEmailState runs again.
        invalidEmailFlow.value = false
    }

    fun selectEmail() {
        // Stores the current text as is, with no format check here.
        stateHolder.updateInvoiceEmail(InvoiceEmail(emailFlow.value))
    }

    fun setInvalidEmailState() {
        invalidEmailFlow.value = true
    }

    val viewStateFlow: StateFlow<FlexSelectPaymentOptionViewState>
        get() = viewState
}

/**
 * Matches the state's email text against Patterns.EMAIL_ADDRESS.
 */
fun FlexSelectPaymentOptionViewState.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matches(email)
