/*
 * Registers an email address as a delegate and exposes the screen's input, progress and error
 * state through one StateFlow. Edits go through setDelegateName. submitEmail trims and validates
 * the text, then launches a coroutine that shows progress, looks up any existing status and email
 * type, and hands the inherited registerDelegate the local registerEmail as its action. Failures
 * come back through onRegisterError, which hides progress and sets an error label.
 */
package app.profile.email

import account.EncryptedPreferencesRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics.DelegateOrigin
import app.analytics2.ProfileAnalytics.DelegateType
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import delegate.CreateDelegateUiError
import delegate.DelegateStatus
import app.dispatch.ApiResult
import app.ui.inputfield.EnterDelegateState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import delegate.registration.RegisterDelegateViewModel
import app.resources2.StringIds
import app.support.PackageChecker

class EmailRegistrationViewModel(
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val iamDelegateRepository: RegisterDelegateRepository,
    savedStateHandle: SavedStateHandle
) : RegisterDelegateViewModel(savedStateHandle) {

    private val mutableState = MutableStateFlow(EnterDelegateState())
    val state: StateFlow<EnterDelegateState> = mutableState

    private fun setLoading(loading: Boolean) {
        mutableState.update { it.copy(showProgressBar = loading) }
    }

    fun setDelegateName(delegateName: String) {
        // Every edit clears any shown error, so a label left from an earlier submit disappears as
        // soon as the user types.
        mutableState.update { it.copy(errorLabelRes = null, delegateName = delegateName) }
    }

    /**
     * Three errors, NoUserId, UnknownError and InvalidFormat, share the same "enter valid email"
     * label. Only network, existing-user and rate-limit errors get their own text.
     */
    private fun mapErrorToMessage(it: CreateDelegateUiError): Int = when (it) {
        CreateDelegateUiError.NoUserId -> StringIds.dialog_enterValidEmail_error_label
        CreateDelegateUiError.NetworkError -> StringIds.dialog_checkInternet_error_text
        CreateDelegateUiError.UnknownError -> StringIds.dialog_enterValidEmail_error_label
        CreateDelegateUiError.UserExists -> StringIds.dialog_addressAlreadyRegistered_label
        CreateDelegateUiError.TooManyRequests -> StringIds.profile_tooManyAttemps_error_text
        CreateDelegateUiError.InvalidFormat -> StringIds.dialog_enterValidEmail_error_label
    }

    /**
     * Progress is cleared before the label is set, so a failed request never leaves the spinner
     * running.
     */
    override fun onRegisterError(error: CreateDelegateUiError) {
        setLoading(false)
        mutableState.update { it.copy(errorLabelRes = mapErrorToMessage(error)) }
    }

    /**
     * With no stored email the new address becomes PrimaryEmail; once one is stored, any further
     * address is a plain Email.
     */
    private suspend fun determineEmailType(): DelegateType =
        if (encryptedPreferences.getEmail() == null) DelegateType.PrimaryEmail else DelegateType.Email

    /**
     * Only the first emission of the delegate flow is read. An empty flow or a missing name both
     * yield null.
     */
    private suspend fun findDelegate(delegateName: DelegateName): DelegateStatus? =
        iamDelegateRepository.observeDelegates().firstOrNull()
        ?.firstOrNull { it.name == delegateName }
        ?.status

    // The user's own primary email cannot be added as a delegate.
    private suspend fun registerEmail(email: DelegateName, screenOrigin: DelegateOrigin): ApiResult<Unit, CreateDelegateError> {
        val primary = encryptedPreferences.getEmail()

        // This is an exact string comparison, so the same address typed in a different letter case
        // does not match here.
        return if (email.value == primary) {
            ApiResult.Failure(CreateDelegateError.UserExists)
        } else {
            iamDelegateRepository.createDelegate(email, screenOrigin)
        }
    }

    fun submitEmail(onOtpSent: (email: String, DelegateType: DelegateType) -> Unit, onApprovalRequested: (email: String, DelegateType: DelegateType) -> Unit) {
        val email = state.value.delegateName.trim()

        if (PackageChecker.getInstance().isValid(email)) {
            viewModelScope.launch {
                // Progress is shown before the suspend lookups below, so it also covers the time
                // spent reading stored data.
                setLoading(true)
                val delegateName = DelegateName(email)

                registerDelegate(
                    userId = delegateName,
                    initialStatus = findDelegate(delegateName),
                    onOtpSent = onOtpSent,
                    onApprovalRequested = onApprovalRequested,
                    DelegateType = determineEmailType(),
                    errorLogMessage = "Failed to register email",
                    registerAction = ::registerEmail
                )
            }
        } else {
            // Invalid input is reported right away, without starting a coroutine or showing
            // progress.
            onRegisterError(CreateDelegateUiError.InvalidFormat)
        }
    }
}
