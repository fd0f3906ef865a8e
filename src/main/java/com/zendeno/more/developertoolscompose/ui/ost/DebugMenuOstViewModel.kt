/*
 * Backs a debug screen for OST options. It mirrors three debug flags from the preferences flow
 * into `uiState` and lets each flag be flipped. It also writes sample saved credit cards or clears
 * the chosen payment method for testing. Every action runs in `viewModelScope`, so writes are
 * asynchronous and `uiState` only changes once the preferences flow emits the updated value.
 */
package com.zendeno.more.developertoolscompose.ui.ost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod
import dq.CommonPreferences
import go.OstPaymentRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lm.OstDebugState
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit
import xg.PreferencesRepository
import zg.EncryptedPreferencesRepository

class DebugMenuOstViewModel(
    private val commonPreferences: CommonPreferences,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostPaymentRepository: OstPaymentRepository,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * `Eagerly` starts collecting when the view model is created and keeps collecting until
     * `viewModelScope` is cancelled. Until the first emission arrives, screens see the default
     * `OstDebugState()`.
     */
    val uiState: StateFlow<OstDebugState> = preferencesRepository.preferencesFlow()
        .map { preferences ->
            OstDebugState(
                expireSeLetterCodes = preferences.ostDebugOptions.expireSeLetterCodes,
                forceBlockedZipCodeForSender = preferences.ostDebugOptions.forceBlockedZipCodeForSender,
                forceBlockedZipCodeForRecipient = preferences.ostDebugOptions.forceBlockedZipCodeForRecipient
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, OstDebugState())

    fun toggleExpireOstSeLetterCodes() {
        viewModelScope.launch {
            preferencesRepository.update {
                // The new flag value comes from the `it` handed to `update`, not from `uiState`,
                // so it does not depend on `uiState` having caught up. The nested `copy` replaces
                // one flag and keeps all other preferences and debug options unchanged.
                it.copy(
                    ostDebugOptions = it.ostDebugOptions.copy(
                        expireSeLetterCodes = !it.ostDebugOptions.expireSeLetterCodes
                    )
                )
            }
        }
    }

    fun toggleForceBlockedZipCodeForRecipient() {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(
                    ostDebugOptions = it.ostDebugOptions.copy(
                        forceBlockedZipCodeForRecipient = !it.ostDebugOptions.forceBlockedZipCodeForRecipient
                    )
                )
            }
        }
    }

    fun toggleForceBlockedZipCodeForSender() {
        viewModelScope.launch {
            preferencesRepository.update {
                it.copy(
                    ostDebugOptions = it.ostDebugOptions.copy(
                        forceBlockedZipCodeForSender = !it.ostDebugOptions.forceBlockedZipCodeForSender
                    )
                )
            }
        }
    }

    fun clearPaymentMethod() {
        // Only the chosen payment method in the encrypted preferences is set to null; nothing else
        // in that store changes.
        viewModelScope.launch { encryptedPreferencesRepository.update { it.copy(chosenPaymentMethod = null) } }
    }

    fun saveCreditCard() {
        viewModelScope.launch {
            // The expiry is the current month one year ahead, so the card is still valid when
            // saved.
            val expiryDate = ExpiryDate(YearMonth.now().plusYears(1))
            // The last-used time is 360 days after now, so it lies in the future rather than the
            // past.
            val lastUsedDate = Instant.now().plus(360, ChronoUnit.DAYS)
            // The country comes from the current common preferences, so the card carries the app's
            // selected country code.
            val countryCode = commonPreferences.getCountry().countryCode
            val savedCreditCard = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "123",
                provider = "dummy payment provider",
                token = "token",
                panObscured = "1234 5678 ****",
                cardScheme = "MasterCard",
                expiryDate = expiryDate,
                lastUsedTime = lastUsedDate,
                countryCode = countryCode,
                noCvvNeeded = false
            )

            ostPaymentRepository.save(savedCreditCard)
        }
    }

    fun saveExpiredCreditCard() {
        viewModelScope.launch {
            // The expiry is the current month one year back, so the card is already expired. Its
            // id and obscured PAN differ from the valid card's, so the two cards can be told
            // apart.
            val expiredCreditCard = ExpiryDate(YearMonth.now().minusYears(1))
            val lastUsedDate = Instant.now().plus(360, ChronoUnit.DAYS)
            val countryCode = commonPreferences.getCountry().countryCode
            val savedCreditCard = PaymentMethod.SavedCreditCardPaymentMethod(
                id = "1234",
                provider = "dummy payment provider",
                token = "token",
                panObscured = "1234 5679 ****",
                cardScheme = "MasterCard",
                expiryDate = expiredCreditCard,
                lastUsedTime = lastUsedDate,
                countryCode = countryCode,
                noCvvNeeded = false
            )

            ostPaymentRepository.save(savedCreditCard)
        }
    }
}
