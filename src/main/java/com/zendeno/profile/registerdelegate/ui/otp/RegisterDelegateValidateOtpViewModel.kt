/*
 * Drives the one-time-code step of registering a delegate, keeping the screen's whole state in a
 * single StateFlow that the view observes. Each listener method launches a coroutine in
 * viewModelScope, calls the delegate repository and folds the outcome into the state with
 * copy-based updates. Submitting a code fetches the delegate name, looks up the stored OTP key,
 * validates, refreshes on success and then hands the name to the caller's exit callback. Resending
 * clears any old error, shows a loading button, and on success briefly pulses the clear and focus
 * flags. The two error handlers map each sealed error case to a string resource, the input's
 * enabled state and the button's visibility.
 */
package com.zendeno.profile.registerdelegate.ui.otp

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.profile.registerdelegate.repository.ResendOtpError
import com.zendeno.profile.registerdelegate.repository.ValidateOtpError
import com.zendeno.syncer.RefreshRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@FragmentScoped
internal class RegisterDelegateValidateOtpViewModel @Inject constructor(
    private val refreshRepository: RefreshRepository,
    private val iamDelegateRepository: IamDelegateRepository,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so coroutines that finish at different times
     * each apply their change to the latest state rather than overwriting each other's fields.
     */
    private val mutableViewState = MutableStateFlow(ValidateOtpViewState())
    val viewStateFlow: StateFlow<ValidateOtpViewState> = mutableViewState

    /**
     * clearPinCode and requestFocus are one-shot signals that are set true and then reset shortly
     * after; success becomes true only after a code validates.
     */
    data class ValidateOtpViewState(
        val clearPinCode: Boolean = false,
        val requestFocus: Boolean = false,
        val pinInputEnabled: Boolean = true,
        val pinMessageVisible: Boolean = true,
        val delegateName: DelegateName? = null,
        @StringRes val verifyTextResource: Int? = null,
        @StringRes val errorTextResource: Int? = null,
        val sendAgainButtonState: SendAgainButtonState = SendAgainButtonState(),
        val success: Boolean = false
    )

    data class SendAgainButtonState(
        val visible: Boolean = true,
        val isLoading: Boolean = false
    )

    /**
     * Runs after a successful resend: the button is hidden, and input and the message are
     * re-enabled for the newly sent code.
     */
    private fun showLoadingBriefly() {
        updateSendAgainButton(visible = false, isLoading = false)

        viewModelScope.launch {
            // Wipe some things
            mutableViewState.update {
                it.copy(
                    clearPinCode = true,
                    requestFocus = true,
                    pinInputEnabled = true,
                    pinMessageVisible = true
                )
            }
            // We need to give the view a chance to actually clear this before setting it to false
            withContext(Dispatchers.IO) {
                delay(200)
            }
            // StateFlow keeps only the latest value, so resetting without the pause could replace
            // true before the collector ever sees it.
            mutableViewState.update { it.copy(clearPinCode = false, requestFocus = false) }
        }
    }

    /**
     * A network error leaves the PIN input enabled so the same code can be retried. The other
     * cases disable it, leaving the visible send-again button as the way forward.
     */
    private fun handleValidateError(error: ValidateOtpError) {
        updateSendAgainButton(visible = true, isLoading = false)
        mutableViewState.update { it.copy(pinMessageVisible = false) }

        when (error) {
            is ValidateOtpError.NetworkError -> {
                mutableViewState.update { it.copy(errorTextResource = R.string.general_noConnection_text) }
            }
            is ValidateOtpError.GenericError,
            is ValidateOtpError.MissingProfileDelegate,
            is ValidateOtpError.InvalidCode -> {
                mutableViewState.update { it.copy(pinInputEnabled = false) } // Disable PIN input
                mutableViewState.update { it.copy(errorTextResource = R.string.dialog_validateCode_error_text) }
            }
        }
    }

    /**
     * Every resend error disables input and hides the message. TooManyRequests and InvalidId also
     * hide the button, while network and generic errors keep it visible so the user can try again.
     */
    private fun handleResendError(error: ResendOtpError) {
        mutableViewState.update { it.copy(pinInputEnabled = false, pinMessageVisible = false) }

        when (error) {
            is ResendOtpError.TooManyRequests -> {
                updateSendAgainButton(visible = false, isLoading = false)
                mutableViewState.update {
                    it.copy(
                        errorTextResource = R.string.profile_tooManyAttemps_error_text
                    )
                }
            }
            is ResendOtpError.NetworkError -> {
                updateSendAgainButton(visible = true, isLoading = false)
                mutableViewState.update { it.copy(errorTextResource = R.string.general_noConnection_text) }
            }
            is ResendOtpError.GenericError -> {
                updateSendAgainButton(visible = true, isLoading = false)
                mutableViewState.update { it.copy(errorTextResource = R.string.general_somethingWentWrong_text) }
            }
            is ResendOtpError.InvalidId -> {
                updateSendAgainButton(visible = false, isLoading = false)
                mutableViewState.update { it.copy(errorTextResource = R.string.general_somethingWentWrong_label) }
            }
        }
    }

    /**
     * A null OTP key short-circuits to MissingProfileDelegate without calling validateOtp. A
     * successful result is returned unchanged after the refresh, and errors pass straight through.
     */
    private suspend fun validateDelegate(
        delegateId: String,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
        pinCode: String
    ): Either<ValidateOtpError, Unit> = iamDelegateRepository.getOtpKey(DelegateId(delegateId))?.let { otpKey ->
        when (val validationResult = iamDelegateRepository.validateOtp(
            pinCode = pinCode,
            delegateId = DelegateId(delegateId),
            otpKey = otpKey
        )) {
            is Either.Success -> {
                // The refresh outcome is ignored, so a failed refresh cannot turn a valid code
                // into an error.
                refreshRepository.refreshIgnoringResult(delegateOrigin)
                validationResult
            }
            else -> validationResult
        }
    } ?: Either.Error(ValidateOtpError.MissingProfileDelegate)

    private suspend fun deleteOtpRegisterData(delegateId: String) {
        iamDelegateRepository.deleteDelegateOtpRegistrationData(DelegateId(delegateId))
    }

    // region ---------------- LISTENERS/OBSERVERS -------------------

    fun onDelegateNameLoaded(delegateName: DelegateName) {
        // Chooses the heading from the id's shape: an id matching the email pattern gets the email
        // label, and anything else, such as a digits-only number, gets the mobile label.
        mutableViewState.update {
            it.copy(
                delegateName = delegateName,
                verifyTextResource = if (Patterns.EMAIL_ADDRESS.matches(delegateName.id)) {
                    R.string.profile_verifyEmail_label
                } else {
                    R.string.profile_verifyMobile_label
                }
            )
        }
    }

    /**
     * The name is read before validation so it can be passed to exitWithSuccess once the code is
     * accepted.
     */
    fun onPinCodeProvided(
        delegateId: String,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
        cleanedPin: String,
        exitWithSuccess: (DelegateName?) -> Unit
    ) {
        viewModelScope.launch {
            val delegateName = getDelegateName(delegateId)
            val validateResult = validateDelegate(delegateId, delegateOrigin, cleanedPin)

            when (validateResult) {
                is Either.Success -> {
                    // success is set before the callback, so the state reflects the result even if
                    // the callback leaves the screen.
                    mutableViewState.update { it.copy(success = true) }
                    exitWithSuccess(delegateName)
                }
                is Either.Error -> {
                    // The failure reason is logged to analytics before the error is applied to the
                    // view state.
                    ProfileAnalytics.logDelegateValidateFailed(reason = validateResult.value.message)

                    handleValidateError(validateResult.value)

                    // Only a rejected code deletes the stored registration data. Network, generic
                    // and missing-delegate errors keep it.
                    if (validateResult.value is ValidateOtpError.InvalidCode) {
                        deleteOtpRegisterData(delegateId)
                    }
                }
            }
        }
    }

    /**
     * The old error is cleared and the button switches to loading before the request, giving
     * immediate feedback. Either outcome then replaces the button state again.
     */
    fun onSendAgainClicked(delegateId: String) {
        mutableViewState.update {
            it.copy(
                errorTextResource = null
            )
        }
        updateSendAgainButton(visible = true, isLoading = true)

        viewModelScope.launch {
            when (val result = resendCodeOtp(delegateId)) {
                is Either.Success -> {
                    showLoadingBriefly()
                }

                is Either.Error -> {
                    handleResendError(result.value)

                    // An invalid id also deletes the stored registration data, consistent with the
                    // send-again button being hidden for that case.
                    if (result.value is ResendOtpError.InvalidId) {
                        result.value.log("The delegate ID is invalid")
                        deleteOtpRegisterData(delegateId)
                    }
                }
            }
        }
    }

    //endregion ----------------- LISTENERS/OBSERVERS -------------------

    suspend fun getDelegateName(delegateId: String): DelegateName? = iamDelegateRepository.getDelegateName(DelegateId(delegateId))

    private suspend fun resendCodeOtp(delegateId: String): Either<ResendOtpError, Unit> = iamDelegateRepository.resendOtp(DelegateId(delegateId))

    /**
     * Replaces the whole button state, so the caller must give both fields each time.
     */
    private fun updateSendAgainButton(visible: Boolean, isLoading: Boolean) {
        mutableViewState.update { it.copy(sendAgainButtonState = SendAgainButtonState(visible, isLoading)) }
    }
}
