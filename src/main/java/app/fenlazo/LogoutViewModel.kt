/*
 * Logs the user out when the view model is created and again whenever startLogout is called, and
 * exposes the progress as one combined view state. Each run shows a loading screen and first
 * clears push notifications. Only if that succeeds does it sync the profile, load shipments and
 * clear local storage. A run waits at least two seconds before it finishes. On failure it reports
 * the error and swaps in an error screen; on success it raises the logged-out flag. Both outcomes
 * feed viewState through two state flows.
 */
package app.fenlazo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.somethingWentWrongState
import app.resources2.StringIds
import app.storage.ItemStorage
import app.ui.compose.SpinnerState
import com.zendeno.common.either.isNetworkError
import com.zendeno.iam.IamTokenManager
import com.zendeno.push.PushNotificationManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ShipmentSyncRepository

class LogoutViewModel(
    private val pushNotificationsRepository: PushNotificationManager,
    private val refreshRepository: ShipmentSyncRepository,
    private val iamRepository: IamTokenManager,
    private val sybeTraDbManager: ItemStorage,
) : ViewModel() {

    /**
     * Each logout run also resets to this spinner, so a retry from an error screen shows loading
     * again.
     */
    private val initialViewState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(StringIds.general_loggingOut_label),
    )

    private val loggedOut = MutableStateFlow(false)
    private val mutableViewState = MutableStateFlow(initialViewState)
    /**
     * Eagerly starts collecting at once, so value is current without a collector. Its initialValue
     * matches both source flows' starting values.
     */
    val viewState = combine(mutableViewState, loggedOut) { loadingScreenViewState, isLoggedOut ->
        FenlaZoViewState(
            loadingScreenViewState = loadingScreenViewState,
            isLoggedOut = isLoggedOut,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = FenlaZoViewState(initialViewState),
    )

    init {
        viewModelScope.launch {
            logout()
        }
    }

    private suspend fun logout() {
        mutableViewState.value = initialViewState
        val logoutResult = coroutineScope {
            // Runs alongside the delay below, so a run takes the longer of the two: a 500 ms
            // logout still ends after 2000 ms, while a 3000 ms one ends after 3000 ms.
            val logoutAction = async {
                when (val result = pushNotificationsRepository.clearIamPushNotifications()) {
                    is ApiResult.Failure -> result
                    is ApiResult.Success -> {
                        iamRepository.syncProfile(fallbackToCache = true)
                        refreshRepository.loadShipments()
                        sybeTraDbManager.clearAll()
                        result
                    }
                }
            }
            // Keep the loading screen visible for at least two seconds
            delay(2000L)
            logoutAction.await()
        }

        when (logoutResult) {
            is ApiResult.Failure -> {
                // loggedOut stays false here, so viewState keeps isLoggedOut false and shows the
                // chosen error screen.
                val error = logoutResult.error
                ErrorUtils.reportError(error, "Failed to logout")
                mutableViewState.value = when {
                    error.isNetworkError -> noConnectionState()
                    else -> somethingWentWrongState()
                }
            }
            is ApiResult.Success -> loggedOut.value = true
        }
    }

    /**
     * Starts another full logout run in viewModelScope, for example as a retry after an error
     * screen.
     */
    fun startLogout() {
        viewModelScope.launch {
            logout()
        }
    }
}
