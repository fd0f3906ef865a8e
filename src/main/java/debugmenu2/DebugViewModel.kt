/*
 * Exposes debug-menu controls for the OST developer flags and for test saved cards. Preferences
 * from the order service pass through a hand-written Flow wrapper and collector that copy the
 * three ostDevSettings flags into an OstState, which stateIn keeps current for the UI. Each toggle
 * launches a coroutine that negates one flag through updatePreferences, and the changed
 * preferences return through that same flow into state. The other actions launch coroutines that
 * clear the encrypted value or hand a constructed saved card to the checkout repository's
 * removeCard.
 */
package debugmenu2

import account.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartCheckout
import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod
import datetime.SerializableDate
import datetime.Timestamp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.temporal.ChronoUnit
import app.preferences.OrderService
import app.preferences.Preferences
import app.settings3.SettingsStore

internal class DebugViewModel(
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostPaymentRepository: CartCheckout,
    private val preferencesRepository: OrderService,
) : ViewModel() {

    /**
     * Eager sharing starts collecting in viewModelScope at construction, so state tracks
     * preferences even with no subscriber; before the first emission it reads as the all-false
     * default OstState.
     */
    val state: StateFlow<OstState> = preferencesRepository.state
        .mapToOstState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = OstState())

    fun clearEncryptedPrefs() {
        viewModelScope.launch {
            // The copy keeps every other encrypted field and nulls only encryptedValue; because it
            // runs in a launched coroutine, the change may not have happened when this method
            // returns.
            encryptedPreferencesRepository.update { it.copy(encryptedValue = null) }
        }
    }

    /**
     * Builds a card whose expiry is one year from today and whose validUntil is 360 days ahead,
     * with the user's profile country, then passes it to removeCard.
     */
    fun addValidSavedCard() {
        viewModelScope.launch {
            val card = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "123",
                paymentProviderId = "dummy payment provider",
                token = "token",
                maskedNumber = "1234 5678 ****",
                client = "MasterCard",
                expiryDate = ExpiryDate(SerializableDate.now().plusYears(1)),
                validUntil = Timestamp.now().plus(360, ChronoUnit.DAYS),
                preferredCountry = commonPreferences.userProfile.countryCode,
                isDefaultPayment = false,
            )

            ostPaymentRepository.removeCard(card)
        }
    }

    /**
     * Same shape as the valid card but with a different id and masked number, and an expiry one
     * year in the past; validUntil is still 360 days ahead, so only expiryDate is in the past.
     */
    fun addExpiredSavedCard() {
        viewModelScope.launch {
            val card = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "1234",
                paymentProviderId = "dummy payment provider",
                token = "token",
                maskedNumber = "1234 5679 ****",
                client = "MasterCard",
                expiryDate = ExpiryDate(SerializableDate.now().minusYears(1)),
                validUntil = Timestamp.now().plus(360, ChronoUnit.DAYS),
                preferredCountry = commonPreferences.userProfile.countryCode,
                isDefaultPayment = false
            )

            ostPaymentRepository.removeCard(card)
        }
    }

    fun toggleExpireOstSeLetterCodes() {
        viewModelScope.launch {
            // The flag is negated from the preferences handed to the lambda, not from state, and
            // copy replaces only ostDevSettings so other preferences stay as they were.
            preferencesRepository.updatePreferences {
                it.copy(
                    ostDevSettings = it.ostDevSettings.copy(
                        expireOstSeLetterCodes = !it.ostDevSettings.expireOstSeLetterCodes
                    )
                )
            }
        }
    }

    fun toggleForceBlockedZipCodeForRecipient() {
        viewModelScope.launch {
            // Same read-negate-write pattern as the letter-code toggle, applied to the recipient
            // flag only.
            preferencesRepository.updatePreferences {
                it.copy(
                    ostDevSettings = it.ostDevSettings.copy(
                        forceBlockedZipCodeForRecipient = !it.ostDevSettings.forceBlockedZipCodeForRecipient
                    )
                )
            }
        }
    }

    fun toggleForceBlockedZipCodeForSender() {
        viewModelScope.launch {
            // Same pattern again, changing only the sender flag.
            preferencesRepository.updatePreferences {
                it.copy(
                    ostDevSettings = it.ostDevSettings.copy(
                        forceBlockedZipCodeForSender = !it.ostDevSettings.forceBlockedZipCodeForSender
                    )
                )
            }
        }
    }

    /**
     * Wraps the receiver without collecting it; upstream collection begins only when the returned
     * flow is collected.
     */
    private fun Flow<Preferences>.mapToOstState(): Flow<OstState> =
        OstStateFlow(this)

    /**
     * Cold flow: each collect call starts a fresh collection of upstream, and stateIn performs
     * exactly one such collection.
     */
    private class OstStateFlow(val upstream: Flow<Preferences>) : Flow<OstState> {
        override suspend fun collect(collector: FlowCollector<OstState>) {
            upstream.collect(OstStateMapper(collector))
        }
    }

    // Maps each preferences emission to the OST debug flags it carries.
    private class OstStateMapper(val collector: FlowCollector<OstState>) : FlowCollector<Preferences> {
        /**
         * Emits one OstState per Preferences; changes outside the three flags yield an equal
         * data-class value, which StateFlow does not re-deliver.
         */
        override suspend fun emit(value: Preferences) {
            val settings = value.ostDevSettings

            collector.emit(
                OstState(
                    expireOstSeLetterCodes = settings.expireOstSeLetterCodes,
                    forceBlockedZipCodeForSender = settings.forceBlockedZipCodeForSender,
                    forceBlockedZipCodeForRecipient = settings.forceBlockedZipCodeForRecipient
                )
            )
        }
    }
}
