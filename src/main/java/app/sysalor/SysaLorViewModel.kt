/*
 * Drives a flow in which the user signs in with BankID and the item is then registered with
 * SysaLorService, and exposes the result as loading-screen state. On first creation it emits on
 * actions so the screen opens BankID. onBankIdResult receives the token, stores it in the
 * SavedStateHandle and starts loadSysaLor, which registers the item and maps the outcome to
 * uiState. screenState records the current step, and handleScreenState reads it to decide how to
 * restart BankID. Each success, failure, cancel and retry is also logged to BankIdCollectAnalytics
 * with the item's delivery location.
 */
package app.sysalor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.BankIdCollectAnalytics
import app.bankid3.BankIdResultListener
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.LoadingScreenViewState.ScreenType
import app.loadingscreen2.LoadingScreenViewState.Title
import app.loadingscreen2.cancelButton
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.toErrorModel
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.sysalor.api.SysaLorError
import com.zendeno.sysalor.api.SysaLorService
import com.zendeno.common.either.isNetworkError
import com.zendeno.data.ItemId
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

internal class SysaLorViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val applicationScope: CoroutineScope,
    private val sysaLorRepository: SysaLorService,
) : ViewModel(), BankIdResultListener {

    /**
     * The !! makes construction throw if the handle has no ItemId under this key, so every later
     * call can rely on itemId.
     */
    private val itemId: String = savedStateHandle.get<ItemId>("extra_collect_code_item_id")!!.id

    private val initialState = LoadingScreenViewState(
        screenType = ScreenType.Loading(spinnerState = SpinnerState.Loading),
        title = Title.Resource(StringIds.loading_screen_loading_title),
        buttons = listOf(cancelButton()),
    )
    private val uiState = MutableStateFlow(initialState)
    private val screenState = MutableStateFlow(SysaLorFlowState.Initial)

    /**
     * With replay = 1, the signal sent from init is kept until the screen starts collecting, and a
     * later collector receives the last signal again. DROP_OLDEST means tryEmit never fails and
     * only the newest signal is buffered.
     */
    private val actionChannel = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val actions: SharedFlow<Unit> = actionChannel
    /**
     * The screenState value is ignored, so only uiState reaches DriverInstruction. Eagerly starts
     * collection in viewModelScope at once, before any subscriber.
     */
    val state: StateFlow<DriverInstruction> = combine(uiState, screenState) { innerUiState, _ ->
        DriverInstruction(
            driverViewState = innerUiState,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DriverInstruction(
            driverViewState = initialState,
        ),
    )

    init {
        // BankID is opened only once; the flag survives state restoration.
        val hasOpened = savedStateHandle.get<Boolean>("has_opened_bankid") == true
        // After state restoration the flag is already true, so nothing is emitted and screenState
        // stays Initial, because the MutableStateFlow itself is not saved.
        if (!hasOpened) {
            savedStateHandle["has_opened_bankid"] = true
            screenState.value = SysaLorFlowState.OpenBankId
            actionChannel.tryEmit(Unit)
        }
    }

    /**
     * Registers the item with the token and logs the outcome. On success it persists the returned
     * value through updateSysaLorState and returns Success(Unit). On failure it passes the same
     * error through.
     */
    private suspend fun fetchSysaLor(accessToken: String): ApiResult<Unit, SysaLorError> {
        return when (val result = sysaLorRepository.registerSysaLor(accessToken, itemId)) {
            is ApiResult.Failure -> {
                // For example, NetworkError is logged as NoConnection, InfoNotMatch as NoResult,
                // and every other SysaLorError as Error.
                val failureReason = when (result.error) {
                    is SysaLorError.NetworkError -> BankIdCollectAnalytics.FailureReason.NoConnection
                    is SysaLorError.InfoNotMatch -> BankIdCollectAnalytics.FailureReason.NoResult
                    else -> BankIdCollectAnalytics.FailureReason.Error
                }
                val errorMessage = result.error.message ?: "NotApplicable"
                // A fault code exists only for UnknownApiError; for all other errors it is null.
                val faultCode = (result.error as? SysaLorError.UnknownApiError)?.faultCode
                val servicePoint = fetchDeliveryPoint()

                BankIdCollectAnalytics.logCreateFailureDetailed(
                    failureReason = failureReason,
                    errorMessage = errorMessage,
                    faultCode = faultCode,
                    itemId = itemId,
                    servicePoint = servicePoint.toServicePointType(),
                )

                ApiResult.Failure(result.error)
            }

            is ApiResult.Success -> {
                BankIdCollectAnalytics.logCreateSuccess(
                    itemId = itemId,
                    servicePoint = fetchDeliveryPoint().toServicePointType(),
                )
                sysaLorRepository.updateSysaLorState(itemId, result.value)
                ApiResult.Success(Unit)
            }
        }
    }

    private suspend fun loadSysaLor() {
        // The step is set before the request so that a later handleScreenState call takes the
        // retry branch. The !! requires onBankIdResult to have stored the token first.
        screenState.value = SysaLorFlowState.FetchSysaLor
        val token = savedStateHandle.get<String>("access_token")!!

        when (val result = fetchSysaLor(token)) {
            is ApiResult.Failure -> {
                // Only retryable errors are sent to error reporting. Every failure still updates
                // the screen.
                if (result.error.isRetryable) {
                    ErrorUtils.reportError(result.error, "Failed to get SysaLor")
                }
                val servicePoint = fetchDeliveryPoint()
                uiState.value = toScreenState(result.error, servicePoint)
            }

            is ApiResult.Success -> {
                // On success the item is saved as valid and not expired, and the screen shows the
                // check spinner, with no title or buttons passed.
                sysaLorRepository.saveSysaLorState(itemId, isValid = true, isExpired = false)
                uiState.value = LoadingScreenViewState(
                    screenType = ScreenType.Loading(spinnerState = SpinnerState.Check),
                )
            }
        }
    }

    private suspend fun fetchDeliveryPoint(): CollectLocationType {
        // A missing location type falls back to DeliveryPoint.
        return sysaLorRepository.getDeliveryLocationType(itemId) ?: CollectLocationType.DeliveryPoint
    }

    /**
     * A user cancel gets its own analytics event. A generic BankID API error caused by the network
     * counts as NoConnection, and anything else as Error. The error screen is set only after
     * logging, inside the same coroutine.
     */
    private fun handleBankIdError(error: BankIdError) {
        viewModelScope.launch {
            if (error is BankIdError.UserCancel) {
                BankIdCollectAnalytics.logCreateFailureCancel(
                    itemId = itemId,
                    servicePoint = fetchDeliveryPoint().toServicePointType(),
                )
            } else {
                val failureReason = when {
                    error is BankIdError.GenericBankIdApiError && error.error.isNetworkError -> {
                        BankIdCollectAnalytics.FailureReason.NoConnection
                    }

                    else -> BankIdCollectAnalytics.FailureReason.Error
                }
                val errorMessage = error.message ?: "NotApplicable"

                BankIdCollectAnalytics.logCreateFailureDetailed(
                    failureReason = failureReason,
                    errorMessage = errorMessage,
                    faultCode = null,
                    itemId = itemId,
                    servicePoint = fetchDeliveryPoint().toServicePointType(),
                )
            }

            uiState.value = error.toErrorModel()
        }
    }

    /**
     * screenState is left unchanged here, so it stays at whatever step came before, such as
     * OpenBankId.
     */
    override fun onBankIdResult(result: ApiResult<TokenData, BankIdError>) {
        when (result) {
            is ApiResult.Failure -> handleBankIdError(result.error)
            is ApiResult.Success -> {
                // Saved before loadSysaLor runs, which reads it back from the handle.
                savedStateHandle["access_token"] = result.value.accessToken
                viewModelScope.launch {
                    loadSysaLor()
                }
            }
        }
    }

    fun submitSysaLor() {
        // Runs in applicationScope, so the log call is not cancelled when this ViewModel is
        // cleared. It logs a failure event only.
        applicationScope.launch {
            val servicePoint = fetchDeliveryPoint()
            BankIdCollectAnalytics.logCreateFailure(
                itemId = itemId,
                servicePoint = servicePoint.toServicePointType(),
            )
        }
    }

    /**
     * Restarts BankID depending on the step. OpenBankId resets the screen to the initial loading
     * state and signals again. ReceivedBankIdResult and FetchSysaLor both move back to OpenBankId
     * before signalling. Any other step does nothing.
     */
    fun handleScreenState() {
        viewModelScope.launch {
            when (screenState.value) {
                SysaLorFlowState.OpenBankId -> {
                    uiState.value = initialState
                    actionChannel.tryEmit(Unit)
                }

                SysaLorFlowState.ReceivedBankIdResult -> {
                    screenState.value = SysaLorFlowState.OpenBankId
                    actionChannel.emit(Unit)
                }

                SysaLorFlowState.FetchSysaLor -> {
                    // Once the token is cleared, loadSysaLor would throw at its !! until a new
                    // BankID result stores another token.
                    savedStateHandle.set<String>("access_token", null)
                    val servicePoint = fetchDeliveryPoint()
                    BankIdCollectAnalytics.logCreateRetry(
                        itemId = itemId,
                        servicePoint = servicePoint.toServicePointType(),
                    )
                    screenState.value = SysaLorFlowState.OpenBankId
                    actionChannel.emit(Unit)
                }

                else -> Unit
            }
        }
    }
}
