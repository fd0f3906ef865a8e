/*
 * Base view model that runs a delegate registration call and routes its result to OTP, approval or
 * error callbacks. The caller passes in the suspend registration function. Each result is first
 * stored in state, then delivered at once if isStarted is true; otherwise it is kept until onStart
 * replays it. State is reset after each delivery, so a result reaches a callback once. Subclasses
 * decide how errors are handled through onError.
 */
package com.zendeno.profile.registerdelegate.ui.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.CreateDelegateErrorType
import com.zendeno.profile.registerdelegate.DelegateStatus
import com.zendeno.profile.registerdelegate.repository.CreateDelegateData
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.toErrorType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.reflect.KSuspendFunction2

abstract class RegisterDelegateViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The origin must be present in the saved state under ARG_DELEGATE_ORIGIN, and construction
     * throws if it is missing.
     */
    val origin = savedStateHandle.get<ProfileAnalytics.DelegateOrigin>(
        ARG_DELEGATE_ORIGIN
    )!!

    /**
     * Gates immediate delivery; while this is false, results stay in state for onStart to replay.
     */
    var isStarted = true
    internal var state: State = State()

    fun onStart(
        onOtpSent: (DelegateId, ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (DelegateName?, DelegateStatus?) -> Unit
    ) {
        // Replays at most one pending result, checked in the order OTP, then approval, then error;
        // a replayed approval passes a null status.
        state.otpDelegateId
            ?.let { onOtpSent(it, origin) }
            ?: state.approvalRequest
                ?.let { onApprovalRequested(it, null) }
            ?: state.error
                ?.also { onError(it) }
        // Cleared after the replay so the same result is not delivered a second time.
        state = State()
    }

    fun onValidDelegateProvided(
        delegateName: DelegateName,
        statusForDelegateName: DelegateStatus?,
        onOtpSent: (DelegateId, ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (DelegateName?, DelegateStatus?) -> Unit,
        logDelegateType: ProfileAnalytics.DelegateType,
        errorLogMessage: String,
        registerDelegate: KSuspendFunction2<DelegateName, ProfileAnalytics.DelegateOrigin, Either<CreateDelegateError, CreateDelegateData>>
    ) {
        // Discards any undelivered result from an earlier attempt before a new call starts.
        state = State()

        viewModelScope.launch {
            when (
                val result =
                    registerDelegate(delegateName, origin)
            ) {
                is Either.Error -> {
                    val error = result.value
                    state = state.copy(error = error.toErrorType())
                    log(error, errorLogMessage)
                    // The error is stored and logged before a 500 ms wait, and it is shown
                    // afterwards only if the screen is started.
                    delay(500)
                    if (isStarted) {
                        onError(error.toErrorType())
                        state = State()
                    }
                }
                is Either.Success -> {
                    val createDelegateData = result.value
                    // Analytics is logged for every success, whether an OTP or an approval
                    // follows.
                    ProfileAnalytics.logRegisterDelegate(
                        delegateType = logDelegateType,
                        origin = origin
                    )
                    when (createDelegateData) {
                        is CreateDelegateData.Otp -> {
                            state = state.copy(otpDelegateId = createDelegateData.delegateId)
                            if (isStarted) {
                                onOtpSent(createDelegateData.delegateId, origin)
                                state = State()
                            }
                        }
                        is CreateDelegateData.DelegateOwnerApproval -> {
                            // Approval stores the name that was submitted, not the delegate id
                            // that came back.
                            state = state.copy(approvalRequest = delegateName)
                            if (isStarted) {
                                onApprovalRequested(
                                    delegateName,
                                    statusForDelegateName,
                                )
                                state = State()
                            }
                        }
                    }
                }
            }
        }
    }

    abstract fun onError(error: CreateDelegateErrorType)

    /**
     * Each result path sets one field on a freshly reset state; all fields null means nothing is
     * pending.
     */
    data class State(
        val otpDelegateId: DelegateId? = null,
        val approvalRequest: DelegateName? = null,
        val error: CreateDelegateErrorType? = null
    )
}
