/*
 * Drives a screen that verifies a delegate with a one-time code. A single ValidateOtpViewState
 * lives in a StateFlow that the UI observes, and the public entry points launch coroutines in
 * viewModelScope that call the delegate repository and then rewrite that state. validateOtp
 * verifies the pin and then either marks success and calls back, or maps the error to a message.
 * checkDelegate asks for a new code while the send-again button shows as loading, then maps the
 * error or clears the pin input. setDelegateName picks the heading text based on whether the name
 * looks like an email.
 */
package app.profile.registerdelegate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.resources2.StringIds
import app.support.PackageChecker
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import com.zendeno.profile.registerdelegate.repository.ResendOtpError
import com.zendeno.profile.registerdelegate.repository.ValidateOtpError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ShipmentSyncRepository

/**
 * refreshRepository is used only after a code validates; every other delegate call goes through
 * iamDelegateRepository.
 */
class VerifyOtpViewModel(
    private val refreshRepository: ShipmentSyncRepository,
    private val iamDelegateRepository: RegisterDelegateRepository
) : ViewModel() {

    /**
     * clearPinCode and requestFocus act as one-shot flags that resendOtp sets and then resets.
     * verifyTextResource and errorTextResource hold string ids, with null meaning no text is
     * shown.
     */
    data class ValidateOtpViewState(
        val clearPinCode: Boolean = false,
        val requestFocus: Boolean = false,
        val pinInputEnabled: Boolean = true,
        val pinMessageVisible: Boolean = true,
        val delegateName: DelegateName? = null,
        val verifyTextResource: Int? = null,
        val errorTextResource: Int? = null,
        val sendAgainButtonState: SendAgainButtonState = SendAgainButtonState(),
        val success: Boolean = false
    )

    data class SendAgainButtonState(
        val visible: Boolean = true,
        val isLoading: Boolean = false
    )

    /**
     * Every change goes through update with copy, so each caller changes only its own fields and
     * keeps the rest of the current state.
     */
    private val _state: MutableStateFlow<ValidateOtpViewState> = MutableStateFlow(ValidateOtpViewState())
    val state: StateFlow<ValidateOtpViewState> = _state

    private suspend fun verifyOtp(
        delegateId: String,
        origin: ProfileAnalytics.ScreenOrigin,
        pin: String,
    ): ApiResult<Unit, ValidateOtpError> {
        // With no stored delegate info, this returns MissingProfileDelegate without calling
        // validateOtp.
        val delegateInfo =  iamDelegateRepository.getDelegateInfo(delegateId) ?: return ApiResult.Failure(ValidateOtpError.MissingProfileDelegate)
        val result = iamDelegateRepository.validateOtp(pin, delegateId, delegateInfo)

        if (result is ApiResult.Failure) return result

        // The refresh runs only after validation did not fail, and its outcome does not change the
        // value returned.
        refreshRepository.refreshIgnoringResult(origin)

        return result
    }

    private suspend fun deleteDelegate(delegateId: String) {
        iamDelegateRepository.saveDelegateLocally(delegateId)
    }

    private suspend fun refreshDelegate(delegateId: String) =
        iamDelegateRepository.resendOtp(delegateId)

    /**
     * The button is hidden first. The flags are then raised, held for 200 ms on Main and lowered
     * again, so the UI sees a brief pulse instead of a flag that stays true in every later state.
     */
    private fun resendOtp() {
        setSendAgainState(false, false)
        viewModelScope.launch {
            _state.update { it.copy(clearPinCode = true, requestFocus = true, pinInputEnabled = true, pinMessageVisible = true, errorTextResource = null) }

            withContext(Dispatchers.Main) {
                delay(200)
            }

            _state.update { it.copy(clearPinCode = false, requestFocus = false) }
        }
    }

    private fun showResendError(error: ResendOtpError) {
        // Every resend error disables pin input and hides the pin message.
        _state.update { it.copy(pinInputEnabled = false, pinMessageVisible = false) }
        when (error) {
            is ResendOtpError.TooManyRequests -> {
                // The button is hidden for TooManyRequests and InvalidId. For NetworkError and
                // GenericError it stays visible without loading, so the user can try again.
                setSendAgainState(false, false)
                _state.update { it.copy(errorTextResource = StringIds.profile_tooManyAttemps_error_text) }
            }

            is ResendOtpError.NetworkError -> {
                setSendAgainState(true, false)
                _state.update { it.copy(errorTextResource = StringIds.general_noConnection_text) }
            }

            is ResendOtpError.GenericError -> {
                setSendAgainState(true, false)
                _state.update { it.copy(errorTextResource = StringIds.general_somethingWentWrong_text) }
            }

            is ResendOtpError.InvalidId -> {
                setSendAgainState(false, false)
                _state.update { it.copy(errorTextResource = StringIds.general_somethingWentWrong_label) }
            }
        }
    }

    private fun showValidateError(error: ValidateOtpError) {
        // Every validation error leaves the send-again button visible and not loading, and hides
        // the pin message.
        setSendAgainState(true, false)
        _state.update { it.copy(pinMessageVisible = false) }

        when (error) {
            is ValidateOtpError.NetworkError -> {
                // Only NetworkError leaves pin input enabled. The other errors disable it until a
                // new code is requested.
                _state.update { it.copy(errorTextResource = StringIds.general_noConnection_text) }
            }

            is ValidateOtpError.GenericError,
            is ValidateOtpError.MissingProfileDelegate,
            is ValidateOtpError.InvalidCode -> {
                _state.update { it.copy(pinInputEnabled = false) }
                _state.update { it.copy(errorTextResource = StringIds.dialog_validateCode_error_text) }
            }
        }
    }

    private fun setSendAgainState(visible: Boolean, isLoading: Boolean) {
        _state.update { it.copy(sendAgainButtonState = SendAgainButtonState(visible = visible, isLoading = isLoading)) }
    }

    suspend fun getDelegateName(delegateId: String): DelegateName? {
        return iamDelegateRepository.getDelegateName(delegateId)
    }

    fun setDelegateName(delegateName: String) {
        val verificationResId = if (PackageChecker.get().isEmail(delegateName)) {
            StringIds.profile_verifyEmail_label
        } else {
            StringIds.profile_verifyMobile_label
        }

        _state.update { it.copy(delegateName = DelegateName(delegateName), verifyTextResource = verificationResId) }
    }

    fun validateOtp(
        delegateId: String,
        delegateOrigin: ProfileAnalytics.ScreenOrigin,
        cleanedPin: String,
        exitWithSuccess: (delegateName: DelegateName?) -> Unit
    ) {
        viewModelScope.launch {
            // The name is read before verification so that exitWithSuccess can receive it. It is
            // null if the repository has none.
            val delegateName = getDelegateName(delegateId)

            when (val result = verifyOtp(delegateId, delegateOrigin, cleanedPin)) {
                is ApiResult.Failure -> {
                    when (val error = result.error) {
                        is ValidateOtpError.InvalidCode -> {
                            // Both failure branches track error.message and show the error, but
                            // only InvalidCode also passes the id to deleteDelegate afterwards.
                            ProfileAnalytics.trackDelegateValidateFailed(error.message)
                            showValidateError(error)
                            deleteDelegate(delegateId)
                        }

                        else -> {
                            ProfileAnalytics.trackDelegateValidateFailed(error.message)
                            showValidateError(error)
                        }
                    }
                }

                is ApiResult.Success -> {
                    // success is set before the callback runs, so the state already reads as
                    // successful when exitWithSuccess is called.
                    _state.update { it.copy(success = true) }
                    exitWithSuccess(delegateName)
                }
            }
        }
    }

    fun checkDelegate(delegateId: String) {
        // The old error is cleared and a loading button is shown before the coroutine starts, so
        // the UI reflects the request right away.
        _state.update { it.copy(errorTextResource = null) }
        setSendAgainState(visible = true, isLoading = true)
        viewModelScope.launch {
            when (val result = refreshDelegate(delegateId)) {
                is ApiResult.Failure -> {
                    // showResendError runs for every failure. InvalidId is then also reported and
                    // its id passed to deleteDelegate.
                    showResendError(result.error)
                    when (val error = result.error) {
                        is ResendOtpError.InvalidId -> {
                            ErrorUtils.reportError(error, "The delegate ID is invalid")
                            deleteDelegate(delegateId)
                        }

                        else -> {}
                    }
                }

                is ApiResult.Success -> {
                    // When a new code is sent, resendOtp re-enables and clears the pin input.
                    resendOtp()
                }
            }
        }
    }
}
