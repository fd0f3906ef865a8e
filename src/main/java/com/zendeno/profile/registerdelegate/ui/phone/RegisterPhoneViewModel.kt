/*
 * Backs the screen where a phone number is entered as a delegate. It holds the screen state in a
 * StateFlow, checks the typed number against the selected country, and hands valid numbers to the
 * shared registration flow in RegisterDelegateViewModel. Text edits, country choice and dialog
 * visibility each copy the state. Submitting parses the number, turns on the progress bar and
 * passes registerPhoneNumber as the callback that creates the delegate. Failures come back through
 * onError, which turns off the progress bar and shows a string resource as the field's error
 * label.
 */
package com.zendeno.profile.registerdelegate.ui.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.PNPhoneNumber
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.registerdelegate.CreateDelegateErrorType
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.repository.CreateDelegateData
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.profile.registerdelegate.ui.common.RegisterDelegateViewModel
import com.zendeno.ui.compose.enteredelegate.EnterPhoneDelegateState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
public class RegisterPhoneViewModel @Inject constructor(
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    private val commonPreferences: CommonPreferences,
    savedStateHandle: SavedStateHandle,
) : RegisterDelegateViewModel(savedStateHandle) {

    /**
     * Starts with the country from common preferences, so typed numbers are parsed against it
     * until the user picks another.
     */
    private val mutableViewState: MutableStateFlow<EnterPhoneDelegateState> = MutableStateFlow(
        EnterPhoneDelegateState(
            country = commonPreferences.country.asCountry(),
        ),
    )
    /**
     * Read-only view of the state. Every change goes through update with copy, so observers always
     * receive a whole new state object.
     */
    public val viewStateFlow: StateFlow<EnterPhoneDelegateState> = mutableViewState

    public fun onDelegateNameChanged(delegateName: String) {
        // Clearing errorLabelRes here removes a stale error as soon as the user edits the field.
        mutableViewState.update { it.copy(delegateName = delegateName, errorLabelRes = null) }
    }

    public fun onSubmitPressed(
        onOtpSent: (delegateId: DelegateId, delegateType: ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName?, delegateStatus: DelegateStatus?) -> Unit,
    ) {
        // Parses the raw text with the currently selected country. A null result means the text is
        // not a valid number for that country.
        val phoneNumber = PNPhoneNumber.create(
            number = mutableViewState.value.delegateName,
            country = viewStateFlow.value.country,
        )

        if (phoneNumber != null) {
            viewModelScope.launch {
                setLoading(true)
                // The international form, not the typed text, is what gets passed on for
                // registration.
                val internationalPhoneNumber = DelegateName(phoneNumber.international)
                val phoneType = resolveDelegateType()
                onValidDelegateProvided(
                    internationalPhoneNumber,
                    null,
                    onOtpSent = onOtpSent,
                    onApprovalRequested = onApprovalRequested,
                    logDelegateType = phoneType,
                    errorLogMessage = "Failed to register phone number",
                    registerDelegate = this@RegisterPhoneViewModel::registerPhoneNumber,
                )
            }
        } else {
            // Invalid input never starts a coroutine or shows the progress bar. It only sets the
            // error label.
            onError(CreateDelegateErrorType.InvalidFormat)
        }
    }

    public fun selectCountry(country: Country) {
        mutableViewState.update { it.copy(country = country) }
    }

    public fun showDialog(show: Boolean) {
        mutableViewState.update { it.copy(showDialog = show) }
    }

    override fun onError(error: CreateDelegateErrorType) {
        // Turns off the progress bar that onSubmitPressed turned on before registration started.
        setLoading(false)

        mutableViewState.update { it.copy(errorLabelRes = mapErrorToMessage(error)) }
    }

    /**
     * The when is exhaustive over the error types, and several of them share the
     * enter-valid-mobile label. For example, NetworkError maps to the check-internet text and
     * UserExists maps to the already-registered label.
     */
    private fun mapErrorToMessage(error: CreateDelegateErrorType): Int {
        return when (error) {
            CreateDelegateErrorType.NoUserId -> R.string.dialog_enterValidMobile_error_label
            CreateDelegateErrorType.NetworkError -> R.string.dialog_checkInternet_error_text
            CreateDelegateErrorType.UnknownError -> R.string.dialog_enterValidMobile_error_label
            CreateDelegateErrorType.UserExists -> R.string.dialog_mobileAlreadyRegistered_label
            CreateDelegateErrorType.TooManyRequests -> R.string.profile_tooManyAttemps_error_text
            CreateDelegateErrorType.InvalidFormat -> R.string.dialog_enterValidMobile_error_label
        }
    }

    private fun setLoading(loading: Boolean) {
        mutableViewState.update { it.copy(showProgressBar = loading) }
    }

    private suspend fun registerPhoneNumber(
        phoneNumber: DelegateName,
        delegateType: ProfileAnalytics.DelegateOrigin,
    ): Either<CreateDelegateError, CreateDelegateData> {
        // A number equal to the user's own stored phone is rejected here as UserExists, without
        // calling the repository.
        return if (phoneNumber.id == encryptedPreferences.userPhone()) {
            Either.Error(CreateDelegateError.UserExists)
        } else {
            iamDelegateRepository.createDelegate(phoneNumber, delegateType, true)
        }
    }

    // Without a stored user phone, the registered number becomes the primary one.
    private suspend fun resolveDelegateType() =
        if (encryptedPreferences.userPhone() == null)
            ProfileAnalytics.DelegateType.PrimaryPhone
        else
            ProfileAnalytics.DelegateType.Phone
}
