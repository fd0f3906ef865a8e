/*
 * Drives a loading screen that re-submits a delegate registration for a name read from saved
 * state, then hands off to an OTP step or an owner-approval step. onStart triggers
 * registerDelegate once. registerDelegate shows a spinner, calls the repository in viewModelScope,
 * records the outcome in State, and then either fires a navigation callback or turns the error
 * into an error view through showError. Because the outcome is stored, a later onStart replays it
 * by navigating again or redisplaying the error.
 */
package com.zendeno.profile.registerdelegate.ui.retry

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton as closeButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError as noConnectionState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError as somethingWentWrongState
import com.zendeno.ui.compose.loadingscreen.loadingScreenRetryButton as tryAgainButton
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState as SpinnerState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import com.zendeno.profile.registerdelegate.repository.CreateDelegateData
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.profile.registerdelegate.CreateDelegateErrorType as CreateDelegateUiError
import com.zendeno.profile.registerdelegate.toErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@HiltViewModel
internal class RetryRegisteringDelegateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val iamDelegateRepository: IamDelegateRepository,
) : ViewModel() {

    /**
     * Each argument uses !!, so building the ViewModel throws if any of the three keys is missing;
     * the name and id keep only their inner id strings.
     */
    private val delegateOrigin = savedStateHandle.get<ProfileAnalytics.DelegateOrigin>("arg_delegate_origin")!!
    private val delegateName = savedStateHandle.get<DelegateName>("arg_delegate_name")!!.id
    private val delegateId = savedStateHandle.get<DelegateId>("arg_delegate_id")!!.id

    fun getDelegateName() = delegateName
    fun getDelegateOrigin() = delegateOrigin

    /**
     * When false, a finished request only updates state and fires no callback, leaving onStart to
     * replay the outcome later.
     */
    var started = true

    private var state = State()

    /**
     * Starts as a plain Loading screen, so collectors see a spinner before the first request has
     * set the loading title.
     */
    private val mutableUiState = MutableStateFlow(LoadingScreenViewState(LoadingScreenViewState.ScreenType.Loading()))
    val viewStateFlow: StateFlow<LoadingScreenViewState> = mutableUiState

    private suspend fun deleteDelegate(delegateName: String) {
        iamDelegateRepository.deleteDelegate(delegateName = DelegateName(delegateName))
    }

    /**
     * Sends a create-delegate request for the name and always tags it with the DelegateList
     * origin, whatever delegateOrigin holds.
     */
    private suspend fun fetchDelegateList(delegateName: String): Either<CreateDelegateError, CreateDelegateData> {
        return iamDelegateRepository.createDelegate(delegateName = DelegateName(delegateName), origin = ProfileAnalytics.DelegateOrigin.DelegateList)
    }

    private fun showError(error: CreateDelegateUiError) {
        // Network and invalid-format errors use shared screens. TooManyRequests offers only a
        // close button, while every other error type offers try-again plus close.
        mutableUiState.value = when (error) {
            CreateDelegateUiError.NetworkError -> noConnectionState()
            CreateDelegateUiError.InvalidFormat -> somethingWentWrongState()
            CreateDelegateUiError.TooManyRequests -> LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(state = SpinnerState.Cross),
                title = LoadingScreenViewState.Title.Plain(R.string.profile_tooManyAttemps_error_label),
                description = LoadingScreenViewState.Description.Plain(R.string.profile_tryAgain_error_text),
                buttons = listOf(closeButton())
            )
            else -> LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(state = SpinnerState.Cross),
                title = LoadingScreenViewState.Title.Plain(R.string.general_somethingWentWrong_label),
                description = LoadingScreenViewState.Description.Plain(R.string.general_somethingWentWrong_text),
                buttons = listOf(tryAgainButton(), closeButton())
            )
        }
    }

    private var registrationStarted: Boolean = false
    fun onStart(
        onOtpSent: (delegateId: DelegateId, ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName) -> Unit,
    ) {
        // An error stored by an earlier attempt is shown again as soon as onStart runs.
        state.error?.let { showError(it) }

        when {
            // Replays with the id from saved state, not the id returned by the repository in
            // registerDelegate.
            state.optSent -> onOtpSent(DelegateId(delegateId),delegateOrigin)
            state.approvalRequested -> onApprovalRequested(DelegateName(delegateName))
            state.error != null -> showError(state.error!!)
        }

        // Registration starts at most once per ViewModel, and never while a stored error exists,
        // so a new attempt after an error needs a direct registerDelegate call.
        if(state.error == null && registrationStarted.not()) {
            registerDelegate(onOtpSent, onApprovalRequested )
            registrationStarted = true
        }
    }

    fun registerDelegate(
        onOtpSent: (delegateId: DelegateId, ProfileAnalytics.DelegateOrigin) -> Unit,
        onApprovalRequested: (delegateName: DelegateName) -> Unit,
    ) {
        // Clearing the old outcome first means an onStart during the request replays nothing stale
        // and falls through to the spinner.
        state = State()

        viewModelScope.launch {
            mutableUiState.value = LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(state = SpinnerState.Loading),
                title = LoadingScreenViewState.Title.Plain(R.string.general_loading_label)
            )

            // Either.Success carries one of two next steps. Either.Error carries a repository
            // error that is mapped to the UI error type used by showError.
            when (val result = fetchDelegateList(delegateName)) {
                is Either.Success -> when (val next = result.value) {
                    is CreateDelegateData.Otp -> {
                        // Recording the outcome before the callback lets onStart navigate later
                        // even when started is false now.
                        state = State(optSent = true)
                        if(started) onOtpSent(next.delegateId,delegateOrigin)
                    }

                    is CreateDelegateData.DelegateOwnerApproval -> {
                        state = State(approvalRequested = true)
                        if(started) onApprovalRequested(DelegateName(delegateName))
                    }
                }

                is Either.Error -> {
                    val error = result.value.toErrorType()
                    // The error is stored so that onStart can redisplay it, which also blocks
                    // onStart from starting another registration.
                    state = State(error = error)

                    log(result.value, "Failed to register delegate")
                    showError(error)

                    // Remove the delegation when the response has an invalid format
                    if(result.value is CreateDelegateError.InvalidFormat) {
                        log(IllegalStateException("We got an invalid format response when trying to re-register an already accepted delegate.."))
                        deleteDelegate(delegateName)
                    }
                }
            }
        }
    }

    /**
     * Holds at most one outcome in practice, since every assignment sets a single field and leaves
     * the others at their defaults.
     */
    @Parcelize
    data class State(val optSent: Boolean = false, val approvalRequested: Boolean = false, val error: CreateDelegateUiError? = null) : Parcelable
}
