/*
 * Runs a delegate registration call in the view-model scope and sends its outcome to navigation
 * callbacks, or holds it in state while the screen is not ready. registerDelegate clears state,
 * calls the supplied suspend function with the saved origin, tracks analytics on success, then
 * stores an OTP delegate id, an approval request or a UI error in state. When isReady is true, the
 * matching callback runs at once and state resets. Otherwise handleState later delivers the stored
 * outcome once and clears it. Subclasses decide what an error does through onRegisterError.
 */
package delegate.registration

import app.analytics2.ProfileAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.DelegateOwnerStep
import com.zendeno.profile.registerdelegate.DelegateStatus
import delegate.CreateDelegateUiError
import delegate.toUiError
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import kotlin.reflect.KSuspendFunction2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class RegisterDelegateViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class State(
        val otpDelegateId: DelegateId? = null,
        val approvalRequest: DelegateName? = null,
        val error: CreateDelegateUiError? = null
    )

    /**
     * Read with a non-null assertion, so building the view model throws if the saved state has no
     * origin under this key.
     */
    val origin: ProfileAnalytics.ScreenOrigin =
        savedStateHandle.get<ProfileAnalytics.ScreenOrigin>("arg_delegate_origin")!!

    var state: State = State()
    /**
     * While false, finished registrations stay in state until handleState is called.
     */
    var isReady: Boolean = true

    fun handleState(
        onOtpSent: (delegateId: DelegateId, origin: ProfileAnalytics.ScreenOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName, delegateStatus: DelegateStatus?) -> Unit
    ) {
        // The snapshot is taken and state cleared before dispatch, so a stored outcome is
        // delivered at most once.
        val current = state
        state = State()
        // Only the first non-null field is handled: an OTP id wins over an approval request, which
        // wins over an error.
        when {
            current.otpDelegateId != null -> onOtpSent(current.otpDelegateId, origin)
            // State does not keep the delegate status, so a replayed approval always passes null
            // for it.
            current.approvalRequest != null -> onApprovalRequested(current.approvalRequest, null)
            current.error != null -> onRegisterError(current.error)
        }
    }

    fun registerDelegate(
        delegateName: String,
        delegateStatus: DelegateStatus?,
        onOtpSent: (delegateId: DelegateId, origin: ProfileAnalytics.ScreenOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName, delegateStatus: DelegateStatus?) -> Unit,
        logDelegateType: ProfileAnalytics.DelegateType,
        errorLogMessage: String,
        registerDelegate:
        KSuspendFunction2<DelegateName, ProfileAnalytics.ScreenOrigin, ApiResult<DelegateOwnerStep>>
    ) {
        // Drops any undelivered outcome from an earlier attempt.
        state = State()

        viewModelScope.launch {
            when (val result = registerDelegate(DelegateName(delegateName), origin)) {
                is ApiResult.Success -> {
                    ProfileAnalytics.trackRegisterDelegate(
                        delegateType = logDelegateType,
                        origin = origin
                    )

                    when (val step = result.value) {
                        is DelegateOwnerStep.Otp -> {
                            // Stored before the readiness check, so handleState can deliver it if
                            // the screen is not ready now.
                            state = state.copy(otpDelegateId = step.delegateId)
                            if (isReady) {
                                onOtpSent(step.delegateId, origin)
                                state = State()
                            }
                        }
                        is DelegateOwnerStep.DelegateOwnerApproval -> {
                            state = state.copy(approvalRequest = DelegateName(delegateName))
                            if (isReady) {
                                onApprovalRequested(DelegateName(delegateName), delegateStatus)
                                state = State()
                            }
                        }
                    }
                }
                is ApiResult.Failure -> {
                    (result.error as CreateDelegateError).also { error ->
                        state = state.copy(error = error.toUiError())
                        // The error is reported and kept in state whether or not the screen is
                        // ready.
                        ErrorUtils.reportError(error, errorLogMessage)
                    }

                    // Error delivery waits 500 ms, and isReady is checked only after the wait.
                    delay(500)

                    if (isReady) {
                        onRegisterError((result.error as CreateDelegateError).let { error ->
                            error.toUiError()
                        })
                        state = State()
                    }
                }
            }
        }
    }

    /**
     * Called for failures, both directly and when handleState replays a stored error.
     */
    abstract fun onRegisterError(error: CreateDelegateUiError)
}
