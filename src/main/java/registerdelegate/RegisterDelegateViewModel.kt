/*
 * Holds the screen state for registering a phone-number delegate in one StateFlow, which the UI
 * changes through the setters and reads through uiState. submitPhoneNumber parses the entered
 * number for the chosen country or EU country. It then launches the inherited registerDelegate,
 * passing registerPhoneNumber as the call that creates the delegate. Failures come back through
 * onRegisterError, which ends loading and maps the error to a string resource id. The data-sharing
 * flag is loaded asynchronously after construction.
 */
package registerdelegate

import account.EncryptedPreferencesRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics
import app.config3.ConsentManager
import app.core.Country
import app.core.PhoneNumber
import app.dispatch.ApiResult
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.ui.inputfield.RegisterDelegateState
import com.zendeno.common.utils.EUCountry
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import delegate.CreateDelegateUiError
import delegateflow.BaseRegisterDelegateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegisterDelegateViewModel(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateRepository: RegisterDelegateRepository,
    commonPreferences: SettingsStore,
    private val featureToggleRepository: ConsentManager,
    savedStateHandle: SavedStateHandle,
) : BaseRegisterDelegateViewModel(savedStateHandle) {

    /**
     * Country comes from the stored user profile and delegate types from the repository, while
     * every other field keeps its RegisterDelegateState default.
     */
    private val state = MutableStateFlow(
        RegisterDelegateState(
            country = commonPreferences.getUserProfile().asCountry(),
            delegateTypes = iamDelegateRepository.getAvailableDelegateTypes()
        )
    )

    /**
     * Read-only view of the same flow, so reads through uiState and state.value see identical
     * values.
     */
    val uiState: StateFlow<RegisterDelegateState> = state

    /**
     * Until this coroutine runs, isDataSharingAllowed holds the state's default value.
     */
    init {
        viewModelScope.launch {
            state.update {
                it.copy(
                    isDataSharingAllowed = featureToggleRepository.isDataSharingAllowed()
                )
            }
        }
    }

    /**
     * isVerifyingOtp doubles as the loading flag: submitPhoneNumber sets it to true, and
     * onRegisterError clears it.
     */
    private fun setLoading(loading: Boolean) {
        state.update { it.copy(isVerifyingOtp = loading) }
    }

    fun setCountry(country: Country) {
        state.update { it.copy(country = country) }
    }

    fun setEuCountry(country: EUCountry) {
        state.update { it.copy(euCountry = country) }
    }

    fun setVerified(verified: Boolean) {
        state.update { it.copy(isVerified = verified) }
    }

    override fun onRegisterError(error: CreateDelegateUiError) {
        setLoading(false)
        val errorMessage = getErrorMessage(error)
        state.update {
            it.copy(errorMessage = errorMessage)
        }
    }

    /**
     * NoUserId, UnknownError and InvalidFormat all show the same enter-valid-mobile message. The
     * when is used as an expression without an else, so every error variant needs its own branch.
     */
    private fun getErrorMessage(error: CreateDelegateUiError): Int {
        return when (error) {
            CreateDelegateUiError.NoUserId -> StringIds.dialog_enterValidMobile_error_label
            CreateDelegateUiError.NetworkError -> StringIds.dialog_checkInternet_error_text
            CreateDelegateUiError.UnknownError -> StringIds.dialog_enterValidMobile_error_label
            CreateDelegateUiError.UserExists -> StringIds.dialog_mobileAlreadyRegistered_label
            CreateDelegateUiError.TooManyRequests -> StringIds.profile_tooManyAttemps_error_text
            CreateDelegateUiError.InvalidFormat -> StringIds.dialog_enterValidMobile_error_label
        }
    }

    /**
     * Clearing errorMessage on each edit removes a shown error as soon as the user types.
     */
    fun setDelegateName(delegateName: String) {
        state.update {
            it.copy(
                phoneNumber = delegateName,
                errorMessage = null
            )
        }
    }

    fun submitPhoneNumber(
        onOtpSent: suspend (delegateName: String) -> Unit,
        onApprovalRequested: suspend (delegateName: String) -> Unit
    ) {
        val delegateName = state.value.phoneNumber
        // An EU selection is parsed against euCountry and any other against country, so the same
        // digits can give different results.
        val parsedPhoneNumber = if (uiState.value.isEuCountry) {
            PhoneNumber.parseForEuCountry(delegateName, uiState.value.euCountry)
        } else {
            PhoneNumber.parseForCountry(delegateName, uiState.value.country)
        } ?: run {
            onRegisterError(CreateDelegateUiError.InvalidFormat)
            return
        }

        viewModelScope.launch {
            setLoading(true)
            // The delegate is registered under the E.164 form of the parsed number, not the raw
            // text that was typed.
            val validatedName = DelegateName(parsedPhoneNumber.toE164())
            val phoneType = determinePhoneType()
            // registerPhoneNumber is passed as a function reference, so the inherited flow decides
            // when to invoke it and with which DelegateOrigin.
            registerDelegate(
                validatedName,
                null,
                onOtpSent,
                onApprovalRequested,
                phoneType,
                "Failed to register phone number",
                ::registerPhoneNumber
            )
        }
    }

    // Registering the user's own stored number as a delegate is rejected up front
    private suspend fun registerPhoneNumber(
        delegateName: DelegateName,
        reason: ProfileAnalytics.DelegateOrigin
    ) = if (delegateName.value == encryptedPreferencesRepository.getPhoneNumber()) {
        ApiResult.Failure(CreateDelegateError.UserExists)
    } else {
        // The repository is asked for data sharing set to true on each delegate it creates.
        iamDelegateRepository.createDelegate(delegateName.value, reason, allowDataSharing = true)
    }

    /**
     * If no phone number is stored, the delegate is counted as PrimaryPhone; otherwise it is
     * counted as Phone.
     */
    private suspend fun determinePhoneType(): ProfileAnalytics.DelegateType {
        return when (encryptedPreferencesRepository.getPhoneNumber()) {
            null -> ProfileAnalytics.DelegateType.PrimaryPhone
            else -> ProfileAnalytics.DelegateType.Phone
        }
    }
}
