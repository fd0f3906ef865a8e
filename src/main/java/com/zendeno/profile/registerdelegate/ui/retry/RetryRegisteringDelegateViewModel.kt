package com.zendeno.profile.registerdelegate.ui.retry

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ProfileAnalytics
import app.dispatch.ApiResult
import errorreporting.reportError
import app.loadingscreen2.LoadingScreenViewState
import loadingscreen.closeButton
import loadingscreen.noConnectionState
import loadingscreen.somethingWentWrongState
import loadingscreen.tryAgainButton
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.DelegateOwnerStep
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import delegate.CreateDelegateUiError
import delegate.toUiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

internal class RetryRegisteringDelegateViewModel(
    savedStateHandle: SavedStateHandle,
    private val iamDelegateRepository: RegisterDelegateRepository,
) : ViewModel() {

    /**
     * All three navigation arguments are required; a missing one throws when the view model is
     * built.
     */
    private val delegateOrigin = savedStateHandle.get<ProfileAnalytics.ScreenOrigin>("arg_delegate_origin")!!
    private val delegateName = savedStateHandle.get<DelegateName>("arg_delegate_name")!!.value
    private val delegateId = savedStateHandle.get<DelegateId>("arg_delegate_id")!!.value

    fun getDelegateName() = delegateName
    fun getDelegateOrigin() = delegateOrigin

    /**
     * When false, a run still records its outcome in state but does not invoke the navigation
     * callbacks, so resumeWithCallbacks can deliver them later.
     */
    private var retryEnabled = true

    fun setRetryEnabled(enabled: Boolean) {
        retryEnabled = enabled
    }

    fun getRetryEnabled(): Boolean {
        return retryEnabled
    }

    /**
     * Holds the outcome of the latest registration run so a later resume can act on it without
     * another request.
     */
    private var state = State()

    /**
     * Starts in a plain loading screen until a registration run replaces it.
     */
    private val mutableUiState = MutableStateFlow(LoadingScreenViewState(LoadingScreenViewState.ScreenType.Loading()))
    val uiState: StateFlow<LoadingScreenViewState> = mutableUiState

    private suspend fun registerDelegate(delegateName: String) {
        iamDelegateRepository.deleteDelegate(delegateName = delegateName)
    }

    private suspend fun fetchDelegateList(delegateName: String): ApiResult<DelegateOwnerStep, CreateDelegateError> {
        return iamDelegateRepository.createDelegate(delegateName = delegateName, origin = ProfileAnalytics.ScreenOrigin.DelegateList)
    }

    private fun showError(error: CreateDelegateUiError) {
        mutableUiState.value = when (error) {
            CreateDelegateUiError.NetworkError -> noConnectionState()
            CreateDelegateUiError.InvalidFormat -> somethingWentWrongState()
            CreateDelegateUiError.TooManyRequests -> LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(cancellable = SpinnerState.Cross),
                title = LoadingScreenViewState.Title.Plain(StringIds.profile_tooManyAttemps_error_label),
                description = LoadingScreenViewState.Description.Plain(StringIds.profile_tryAgain_error_text),
                buttons = listOf(closeButton())
            )
            else -> LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(cancellable = SpinnerState.Cross),
                title = LoadingScreenViewState.Title.Plain(StringIds.general_somethingWentWrong_label),
                description = LoadingScreenViewState.Description.Plain(StringIds.general_somethingWentWrong_text),
                buttons = listOf(tryAgainButton(), closeButton())
            )
        }
    }

    private var registrationStarted: Boolean = false
    fun resumeWithCallbacks(
        onOtpSent: (delegateId: DelegateId, ProfileAnalytics.ScreenOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName) -> Unit,
    ) {
        // A stored error is pushed to the UI before the outcome branches below are checked.
        state.error?.let { showError(it) }

        when {
            // Replays navigation for a step already reached in an earlier run, using the id passed
            // in as a navigation argument.
            state.optSent -> onOtpSent(DelegateId(delegateId),delegateOrigin)
            state.approvalRequested -> onApprovalRequested(DelegateName(delegateName))
            state.error != null -> showError(state.error!!)
        }

        // Registration starts only on the first resume with no recorded error, so later resumes
        // replay the stored outcome instead of calling the repository again.
        if(state.error == null && registrationStarted.not()) {
            startRegistration(onOtpSent, onApprovalRequested )
            registrationStarted = true
        }
    }

    fun startRegistration(
        onOtpSent: (delegateId: DelegateId, ProfileAnalytics.ScreenOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName) -> Unit,
    ) {
        // Clears any earlier outcome first, so a retry does not replay a stale error or step.
        state = State()

        viewModelScope.launch {
            // Shows a non-cancellable spinner while the request is in flight.
            mutableUiState.value = LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(cancellable = SpinnerState.Loading),
                title = LoadingScreenViewState.Title.Plain(StringIds.general_loading_label)
            )

            when (val result = fetchDelegateList(delegateName)) {
                is ApiResult.Success -> when (val next = result.value) {
                    is DelegateOwnerStep.Otp -> {
                        state = State(optSent = true)
                        // This path navigates with the delegate id from the response, not the one
                        // from the navigation arguments.
                        if(retryEnabled) onOtpSent(DelegateId(next.delegateId),delegateOrigin)
                    }

                    is DelegateOwnerStep.DelegateOwnerApproval -> {
                        state = State(approvalRequested = true)
                        if(retryEnabled) onApprovalRequested(DelegateName(delegateName))
                    }
                }

                is ApiResult.Failure -> {
                    // Saved before reporting and showing, so a resume during the rest of this
                    // block already sees the error.
                    val error = toUiError(result.error)
                    state = State(error = error)

                    result.error.reportError("Failed to register delegate")
                    showError(error)

                    // Remove the delegation when the response has an invalid format
                    if(result.error is CreateDelegateError.InvalidFormat) {
                        // Reported on top of the original failure because this case also triggers
                        // the repository call below.
                        IllegalStateException("We got an invalid format response when trying to re-register an already accepted delegate..").reportError()
                        registerDelegate(delegateName)
                    }
                }
            }
        }
    }

    /**
     * Parcelable so it can be put in a Bundle or saved state; at most one outcome is set per run.
     */
    @Parcelize
    data class State(val optSent: Boolean = false, val approvalRequested: Boolean = false, val error: CreateDelegateUiError? = null) : Parcelable
}
