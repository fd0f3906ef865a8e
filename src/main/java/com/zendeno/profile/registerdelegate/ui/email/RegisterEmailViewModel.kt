/*
 * Drives the screen where the user types an email to add as a delegate. The text, progress flag
 * and error label live in one StateFlow. onDelegateNameChanged edits the text and clears any
 * error. onSubmitPressed checks the trimmed text against an email pattern, then gathers the name's
 * current status and analytics type and hands them, with registerEmail, to the base class's
 * onValidDelegateProvided. onError hides the progress bar and maps an error type to a string
 * resource.
 */
package com.zendeno.profile.registerdelegate.ui.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.CreateDelegateErrorType
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.repository.CreateDelegateData
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.profile.registerdelegate.ui.common.RegisterDelegateViewModel
import com.zendeno.ui.compose.enteredelegate.EnterDelegateState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.zendeno.common.translations.R as CommonR

@HiltViewModel
public class RegisterEmailViewModel @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    savedStateHandle: SavedStateHandle
) : RegisterDelegateViewModel(savedStateHandle) {
    /**
     * Every change goes through update with copy, so each write replaces the whole state.
     */
    private val mutableViewState = MutableStateFlow(EnterDelegateState())
    /**
     * The UI gets a read-only view of the same flow.
     */
    public val viewStateFlow: StateFlow<EnterDelegateState> = mutableViewState

    /**
     * With no stored user email the entry is logged as PrimaryEmail, otherwise as Email.
     */
    private suspend fun delegateType(): ProfileAnalytics.DelegateType {
        return if (encryptedPreferencesRepository.userEmail() == null) {
            ProfileAnalytics.DelegateType.PrimaryEmail
        } else {
            ProfileAnalytics.DelegateType.Email
        }
    }

    /**
     * Reads only the first emission of delegatesFlow. Returns null when the flow ends without
     * emitting or no entry has an equal name.
     */
    private suspend fun checkStatusForDelegate(name: DelegateName): DelegateStatus? {
        val currentList = iamDelegateRepository.delegatesFlow().firstOrNull()
        return currentList
            ?.find { it.name == name }
            ?.status
    }

    private suspend fun registerEmail(
        email: DelegateName,
        origin: ProfileAnalytics.DelegateOrigin
    ): Either<CreateDelegateError, CreateDelegateData> {
        // An exact string match with the stored user email yields UserExists without calling the
        // repository; any other value, including one differing only in case, goes to
        // createDelegate.
        return if (email.id == encryptedPreferencesRepository.userEmail()) {
            Either.Error(CreateDelegateError.UserExists)
        } else {
            iamDelegateRepository.createDelegate(
                delegateName = email,
                origin = origin
            )
        }
    }

    private fun setLoading(show: Boolean) {
        mutableViewState.update {
            it.copy(
                showProgressBar = show
            )
        }
    }

    /**
     * NoUserId, UnknownError and InvalidFormat all show the same enter-valid-email label.
     */
    private fun errorLabelRes(errorType: CreateDelegateErrorType): Int = when (errorType) {
        CreateDelegateErrorType.NoUserId -> CommonR.string.dialog_enterValidEmail_error_label
        CreateDelegateErrorType.NetworkError -> CommonR.string.dialog_checkInternet_error_text
        CreateDelegateErrorType.UnknownError -> CommonR.string.dialog_enterValidEmail_error_label
        CreateDelegateErrorType.UserExists -> CommonR.string.dialog_addressAlreadyRegistered_label
        CreateDelegateErrorType.TooManyRequests -> CommonR.string.profile_tooManyAttemps_error_text
        CreateDelegateErrorType.InvalidFormat -> CommonR.string.dialog_enterValidEmail_error_label
    }

    /**
     * Clears the error on every edit, so a label from the last submit disappears once the user
     * types.
     */
    public fun onDelegateNameChanged(delegateName: String) {
        mutableViewState.update {
            it.copy(
                errorLabelRes = null,
                delegateName = delegateName
            )
        }
    }

    /**
     * Turns the progress bar off before showing the label, so an error never appears alongside a
     * spinner.
     */
    override fun onError(error: CreateDelegateErrorType) {
        setLoading(false)
        mutableViewState.update {
            it.copy(
                errorLabelRes = errorLabelRes(error)
            )
        }
    }

    public fun onSubmitPressed(
        onOtpSent: (DelegateId, ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (DelegateName?, DelegateStatus?) -> Unit
    ) {
        // Trimming affects only the checked value; the stored text keeps any surrounding spaces.
        val email = mutableViewState.value.delegateName.trim()
        if (Patterns.EMAIL_ADDRESS.matches(email)) {
            viewModelScope.launch {
                // The spinner is shown before the status lookup and preference read, which both
                // suspend.
                setLoading(true)
                val delegateName = DelegateName(email)

                onValidDelegateProvided(
                    delegateName = delegateName,
                    statusForDelegateName = checkStatusForDelegate(delegateName),
                    onOtpSent = onOtpSent,
                    onApprovalRequested = onApprovalRequested,
                    logDelegateType = delegateType(),
                    errorLogMessage = "Failed to register email",
                    registerDelegate = ::registerEmail
                )
            }
        } else {
            // Called synchronously with no coroutine or loading state, so a bad format shows its
            // label at once.
            onError(CreateDelegateErrorType.InvalidFormat)
        }
    }
}
