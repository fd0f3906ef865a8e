/*
 * Exposes three OST developer flags from the shared preferences as a StateFlow of OstState, and
 * offers actions that write test data. The save actions build a fixed saved-credit-card payment
 * method for OstPaymentRepository, clearPaymentMethod nulls the last used payment id in the
 * encrypted account preferences, and each toggle flips one ostDevSettings flag. Every action
 * launches its own coroutine on viewModelScope and returns before the write finishes, so flag
 * changes reach the UI only through stateFlow.
 */
package com.zendeno.settings.developertoolscompose.ui.ost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.ost.common.repositories.OstPaymentRepository
import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
internal class DebugMenuOstViewModel @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostPaymentRepository: OstPaymentRepository,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * SharingStarted.Eagerly starts collecting at construction and keeps collecting while
     * viewModelScope lives, so the value is already current when the screen subscribes. Until the
     * first preferences emission it holds a default OstState().
     */
    val stateFlow: StateFlow<OstState> = preferencesRepository.preferencesFlow
        .map {
            OstState(
                expireOstSeLetterCodes = it.ostDevSettings.expireOstSeLetterCodes,
                forceBlockedZipCodeForSender = it.ostDevSettings.forceBlockedZipCodeForSender,
                forceBlockedZipCodeForRecipient = it.ostDevSettings.forceBlockedZipCodeForRecipient,
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, OstState())

    fun saveCreditCard() {
        viewModelScope.launch {
            // The expiry is the current month one year ahead, so the card's expiry date is in the
            // future. The token expiry set below is 360 days from now.
            val expiryDate = ExpiryDate(YearMonth.now().plusYears(1))
            val savedAt = Instant.now().plus(360, ChronoUnit.DAYS)
            val countryCode = commonPreferences.country.countryCode
            val paymentMethod = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "123",
                paymentProvider = "dummy payment provider",
                cardToken = "token",
                maskedCardNumber = "1234 5678 ****",
                cardIssuer = "MasterCard",
                cardExpiryDate = expiryDate,
                tokenExpiryDate = savedAt,
                countryCode = countryCode,
                isPreferredPaymentMethod = false,
            )
            ostPaymentRepository.persistCreditCard(paymentMethod)
        }
    }

    fun saveExpiredCreditCard() {
        viewModelScope.launch {
            // The expiry is the same month one year back, so the card's expiry date is in the past
            // while its token expiry is still 360 days ahead. Only this date, the id and the
            // masked number differ from saveCreditCard.
            val expiryDate = ExpiryDate(YearMonth.now().minusYears(1))
            val savedAt = Instant.now().plus(360, ChronoUnit.DAYS)
            val countryCode = commonPreferences.country.countryCode
            val paymentMethod = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "1234",
                paymentProvider = "dummy payment provider",
                cardToken = "token",
                maskedCardNumber = "1234 5679 ****",
                cardIssuer = "MasterCard",
                cardExpiryDate = expiryDate,
                tokenExpiryDate = savedAt,
                countryCode = countryCode,
                isPreferredPaymentMethod = false,
            )
            ostPaymentRepository.persistCreditCard(paymentMethod)
        }
    }

    fun clearPaymentMethod() {
        viewModelScope.launch {
            // The copy clears only mostRecentPaymentId and keeps every other account preference.
            // Cards stored by the save actions are left alone here.
            encryptedPreferencesRepository.updateAccountPreferences {
                it.copy(
                    mostRecentPaymentId = null,
                )
            }
        }
    }

    fun toggleExpireOstSeLetterCodes() {
        viewModelScope.launch {
            // The flip reads the prefs passed into the update lambda, not stateFlow.value, so it
            // works from the stored state even when stateFlow has not caught up yet. The nested
            // copy keeps the other two ostDevSettings flags unchanged.
            preferencesRepository.update { prefs ->
                prefs.copy(
                    ostDevSettings = prefs.ostDevSettings.copy(
                        expireOstSeLetterCodes = !prefs.ostDevSettings.expireOstSeLetterCodes
                    )
                )
            }
        }
    }

    /**
     * Uses the same read-and-flip pattern as toggleExpireOstSeLetterCodes, but changes only
     * forceBlockedZipCodeForSender.
     */
    fun toggleForceBlockedZipCodeForSender() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(
                    ostDevSettings = prefs.ostDevSettings.copy(
                        forceBlockedZipCodeForSender = !prefs.ostDevSettings.forceBlockedZipCodeForSender
                    )
                )
            }
        }
    }

    /**
     * Uses the same pattern, but changes only forceBlockedZipCodeForRecipient.
     */
    fun toggleForceBlockedZipCodeForRecipient() {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                prefs.copy(
                    ostDevSettings = prefs.ostDevSettings.copy(
                        forceBlockedZipCodeForRecipient = !prefs.ostDevSettings.forceBlockedZipCodeForRecipient
                    )
                )
            }
        }
    }
}
