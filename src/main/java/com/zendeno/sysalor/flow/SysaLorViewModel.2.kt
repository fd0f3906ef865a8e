/*
 * Runs a per-item flow that signs the user in through BankID, uses the returned access token to
 * fetch a SysaLor code for the item, and exposes progress and errors as loading-screen state. The
 * init block asks the screen to open BankID through openBankID. The token arrives in
 * onBankIdTokenResult, is stored in SavedStateHandle, and loadSysaLor then fetches, persists and
 * reports the outcome. stepFlow records how far the flow got, and retry branches on it to decide
 * whether to request BankID again and drop the stored token. Outcomes are also logged to
 * SysaLorAnalytics with the item id and resolved type.
 */
package com.zendeno.sysalor.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.toErrorModel
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.sysalor.api.SysaLorError
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.sysalor.flow.SysaLorFlowStep.FetchSysaLor
import com.zendeno.sysalor.flow.SysaLorFlowStep.Initial
import com.zendeno.sysalor.flow.SysaLorFlowStep.OpenBankId
import com.zendeno.sysalor.flow.SysaLorFlowStep.ReceivedBankIdResult
import com.zendeno.sysalor.flow.SysaLorType.DeliveryPoint
import com.zendeno.common.analytics.SysaLorAnalytics
import com.zendeno.common.analytics.SysaLorAnalytics.SysaLorAnalyticsReason
import com.zendeno.common.either.Either
import com.zendeno.common.either.Either.Error
import com.zendeno.common.either.Either.Success
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ItemId
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.ScreenType
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Title
import com.zendeno.ui.compose.loadingscreen.loadingScreenCancelButton
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

@HiltViewModel
class SysaLorViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    @ApplicationScope
    private val appScope: CoroutineScope,
    private val repository: SysaLorRepository,
) : ViewModel(),
    BankIdTokenListener {

    /**
     * The !! makes the item id a hard precondition: construction throws if the saved state has
     * nothing under ITEM_ID_KEY.
     */
    internal val itemId: ItemId = savedState.get<ItemId>(ITEM_ID_KEY)!!

    /**
     * This is the screen shown while waiting on BankID or the fetch, and retry puts it back to
     * clear an error screen.
     */
    private val loadingState = LoadingScreenViewState(
        screenType = ScreenType.Loading(state = ProgressBarState.Loading),
        title = Title.Plain(R.string.loading_screen_loading_title),
        buttons = listOf(loadingScreenCancelButton()),
    )

    internal val loadingStateFlow = MutableStateFlow(loadingState)
    /**
     * Records which stage of the flow was reached. retry branches on it and does nothing while it
     * is still Initial.
     */
    private val stepFlow = MutableStateFlow(Initial)

    /**
     * replay = 1 keeps the request made in init until the screen starts collecting. With
     * DROP_OLDEST, tryEmit does not fail for lack of buffer space and emit does not suspend.
     */
    private val openBankIdFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The step is combined in but ignored, so the view state only reflects the current loading
     * screen state. Eagerly starts collection at construction, so the value is current before any
     * subscriber arrives.
     */
    private val viewState = combine(
        loadingStateFlow,
        stepFlow,
    ) { loadingState, _ ->
        SysaLorViewState(loadingScreenViewState = loadingState)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        SysaLorViewState(
            loadingScreenViewState = loadingState,
        ),
    )

    init {
        // The flag lives in SavedStateHandle, so a ViewModel recreated from saved state sees true
        // and does not open BankID a second time. Its step then stays Initial.
        val hasOpenedBankId = savedState.get<Boolean>(HAS_OPENED_BANKID) == true
        if (!hasOpenedBankId) {
            savedState[HAS_OPENED_BANKID] = true
            stepFlow.value = OpenBankId
            openBankIdFlow.tryEmit(Unit)
        }
    }

    val openBankID: SharedFlow<Unit> = openBankIdFlow

    val viewStateFlow: StateFlow<SysaLorViewState> = viewState

    private suspend fun fetchSysaLor(
        accessToken: String,
    ): Either<SysaLorError, Unit> {
        val result = repository.fetchSysaLorFromApi(
            accessToken = accessToken,
            itemId = itemId,
        )
        return when (result) {
            is Error -> {
                // For the analytics reason, NetworkError maps to NoConnection, InfoNotMatch maps
                // to NoResult, and any other error maps to Error. A fault code is only sent for
                // UnknownApiError.
                SysaLorAnalytics.logCreateSysaLorFailure(
                    reason = when (result.value) {
                        is SysaLorError.NetworkError -> SysaLorAnalyticsReason.NoConnection
                        is SysaLorError.InfoNotMatch -> SysaLorAnalyticsReason.NoResult
                        else -> SysaLorAnalyticsReason.Error
                    },
                    errorDescription = result.value.message ?: NOT_APPLICABLE,
                    faultCode = (result.value as? SysaLorError.UnknownApiError)?.faultCode,
                    itemId = itemId.id,
                    type = resolveSysaLorType().analyticsType,
                )
                Error(result.value)
            }
            is Success -> {
                val sysaLorData = result.value
                SysaLorAnalytics.logCreateSysaLorSuccess(
                    itemId = itemId.id,
                    type = resolveSysaLorType().analyticsType,
                )
                // The code is stored before Success is returned, so the check screen in
                // loadSysaLor only shows once it is persisted.
                repository.persistSwedishSysaLor(itemId, sysaLorData)
                Success(Unit)
            }
        }
    }

    private suspend fun loadSysaLor() {
        // This is set before the fetch so that a retry from this point clears the stored token and
        // goes back through BankID.
        stepFlow.value = FetchSysaLor
        // onBankIdTokenResult must have stored the token first, otherwise the !! throws.
        val accessToken = savedState.get<String>(ACCESS_TOKEN_KEY)!!

        when (val result = fetchSysaLor(accessToken)) {
            is Error -> {
                result.value.let {
                    // Only generic errors are sent to error logging. Every error still replaces
                    // the loading screen with one built for the item's type.
                    if (it.isGenericError()) {
                        it.log("Failed to get SysaLor")
                    }
                    loadingStateFlow.value = it.toLoadingScreenViewState(resolveSysaLorType())
                }
            }
            is Success -> {
                // Records onboarding as done and the QR code as not yet viewed for this item.
                repository.persistQRCodeData(
                    itemId = itemId,
                    didShowOnboarding = true,
                    didViewQRCode = false,
                )
                // Switches the progress bar to its check state, with no title or buttons, once the
                // code has been persisted.
                loadingStateFlow.value = LoadingScreenViewState(
                    screenType = ScreenType.Loading(state = ProgressBarState.Check),
                )
            }
        }
    }

    /**
     * The type is looked up from the repository on every call, falling back to DeliveryPoint when
     * none is stored for the item.
     */
    internal suspend fun resolveSysaLorType(): SysaLorType =
        repository.getSysaLorType(itemId) ?: DeliveryPoint

    private fun handleBankIdError(bankIdError: BankIdError) {
        viewModelScope.launch {
            // A user cancel is logged as such rather than as a failure. For other errors,
            // NoConnection is reported only for a GenericBankIdApiError whose wrapped error is a
            // network error.
            if (bankIdError is BankIdError.UserCancel) {
                SysaLorAnalytics.logUserCancelsBankId(
                    itemId = itemId.id,
                    type = resolveSysaLorType().analyticsType,
                )
            } else {
                SysaLorAnalytics.logCreateSysaLorFailure(
                    reason = if (bankIdError is BankIdError.GenericBankIdApiError && bankIdError.error.isNetworkError) {
                        SysaLorAnalyticsReason.NoConnection
                    } else {
                        SysaLorAnalyticsReason.Error
                    },
                    errorDescription = bankIdError.message ?: NOT_APPLICABLE,
                    faultCode = null,
                    itemId = itemId.id,
                    type = resolveSysaLorType().analyticsType,
                )
            }
            // The step is left unchanged. After a BankID error following the first open, it is
            // still OpenBankId, so retry requests BankID again.
            loadingStateFlow.value = bankIdError.toErrorModel()
        }
    }

    fun onBackPressed() {
        // This runs in the application scope rather than viewModelScope, so the log is not
        // cancelled when the ViewModel is cleared as the screen closes.
        appScope.launch {
            SysaLorAnalytics.logAppCancel(
                itemId = itemId.id,
                type = resolveSysaLorType().analyticsType,
            )
        }
    }

    override fun onBankIdTokenResult(result: Either<BankIdError, TokenData>) {
        when (result) {
            is Error -> {
                handleBankIdError(result.value)
            }
            is Success -> {
                // The token is saved before the fetch starts so that loadSysaLor can read it
                // back from the saved state.
                savedState[ACCESS_TOKEN_KEY] = result.value.accessToken
                viewModelScope.launch {
                    loadSysaLor()
                }
            }
        }
    }

    fun retry() {
        viewModelScope.launch {
            when (stepFlow.value) {
                OpenBankId -> {
                    // Restores the plain loading screen over the error one before BankID is
                    // requested again.
                    loadingStateFlow.value = loadingState
                    openBankIdFlow.tryEmit(Unit)
                }
                ReceivedBankIdResult -> {
                    stepFlow.value = OpenBankId
                    openBankIdFlow.emit(Unit)
                }
                FetchSysaLor -> {
                    // The old token is dropped, so the next fetch can only run with a token from a
                    // new BankID result.
                    savedState[ACCESS_TOKEN_KEY] = null
                    SysaLorAnalytics.logCreateSysaLorRetry(
                        itemId = itemId.id,
                        type = resolveSysaLorType().analyticsType,
                    )
                    loadingStateFlow.value = loadingState
                    stepFlow.value = OpenBankId
                    openBankIdFlow.emit(Unit)
                }
                else -> {
                    // Don't retry anything
                }
            }
        }
    }

    /**
     * These are the keys used for values kept in SavedStateHandle. NOT_APPLICABLE is sent as the
     * analytics error description when an error has no message.
     */
    companion object {
        private const val ITEM_ID_KEY = "extra_collect_code_item_id"
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val HAS_OPENED_BANKID = "has_opened_bankid"
        private const val NOT_APPLICABLE = "NotApplicable"
    }
}
