/*
 * Builds the state for the complete-profile screen: a country-specific intro text and
 * verify-profile section, a live list of delegates, and a one-shot level-up event. The country is
 * read from commonPreferences once, during construction, so a country other than Sweden or Denmark
 * makes construction throw. The init block reads the stored user email and, only if one exists,
 * keeps the delegate list in sync with delegatesFlow. onLevelledUpResultOk pushes an event to
 * onLevelUpResultFlow.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.onboarding.R
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CompleteProfileViewModel @Inject constructor(
    iamDelegateRepository: IamDelegateRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    commonPreferences: CommonPreferences
) : ViewModel() {

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped and
     * is never delivered later.
     */
    private val levelUpEvents = MutableSharedFlow<Unit>()
    val onLevelUpResultFlow: SharedFlow<Unit> = levelUpEvents.asSharedFlow()

    /**
     * Starts empty and stays empty if no user email is stored, since only the delegate collection
     * writes to it.
     */
    private val delegateListState = MutableStateFlow(listOf<DelegateViewState>())
    val delegateListViewStateFlow: StateFlow<List<DelegateViewState>> = delegateListState.asStateFlow()

    /**
     * The else branch throws IllegalStateException, so creating this ViewModel fails for any other
     * country.
     */
    val completeProfileInitialTextStringRes: Int = when (commonPreferences.country) {
        ZendeNoCountry.Sweden -> TranslationsR.string.onboarding_completeProfile_text
        ZendeNoCountry.Denmark -> TranslationsR.string.onboarding_dk_completeProfile_text
        else -> error("FI is not eligible for this screen")
    }

    val verifyProfileViewState: VerifyProfileViewState = commonPreferences.country.toVerifyProfileViewState()

    init {
        viewModelScope.launch {
            // A null email skips the delegate collection entirely.
            encryptedPreferencesRepository.userEmail()?.let { email ->
                launch {
                    // Each emission replaces the whole list; collection lasts until viewModelScope
                    // is cancelled.
                    iamDelegateRepository.delegatesFlow().collect { emailList ->
                        delegateListState.value = listOf(DelegateViewState.Email(email, true)) + emailList.filter { it.name.id != email }.map {
                            val approved = it.status == DelegateStatus.Approved
                            // Any id that fails the email pattern is shown as a phone number,
                            // whatever its format.
                            return@map if (Patterns.EMAIL_ADDRESS.matches(it.name.id)) {
                                DelegateViewState.Email(it.name.id, approved)
                            } else {
                                DelegateViewState.PhoneNumber(it.name.id, approved)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun ZendeNoCountry.toVerifyProfileViewState(): VerifyProfileViewState = when (this) {
        ZendeNoCountry.Sweden -> VerifyProfileViewState(
            identifyWithStringRes = TranslationsR.string.general_identifyWithBankId_label,
            verifyTitleStringRes = TranslationsR.string.profile_verifyProfile_label,
            verifyTextStringRes = TranslationsR.string.onboarding_verifyProfile_text,
            verifyDrawableRes = R.drawable.graphics_complete_profile_3
        )
        ZendeNoCountry.Denmark -> VerifyProfileViewState(
            identifyWithStringRes = TranslationsR.string.general_identifyTelriTra_action,
            verifyTitleStringRes = TranslationsR.string.onboarding_telriTraGetMore_label,
            verifyTextStringRes = TranslationsR.string.onboarding_dk_getMoreWithTelriTra_text,
            verifyDrawableRes = R.drawable.graphics_complete_profile_3_dk
        )
        // Listing Finland instead of using else keeps the when exhaustive without a fallback.
        ZendeNoCountry.Finland -> error("FI is not eligible for complete profile")
    }

    fun onLevelledUpResultOk() {
        // Emitting inside viewModelScope lets non-suspending callers raise the event.
        viewModelScope.launch {
            levelUpEvents.emit(Unit)
        }
    }
}
