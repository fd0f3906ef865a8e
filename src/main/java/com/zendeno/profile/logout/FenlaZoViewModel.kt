/*
 * Runs a logout sequence as soon as the view model is created and publishes its progress as one
 * combined view state. The sequence unsubscribes from profile push notifications and, only if that
 * succeeds, logs out of IAM, drops shipment ownership and deletes stored SybeTra data, while
 * keeping the loading screen up for a minimum time. Success sets the logged-out flag, failure
 * shows a network or generic error screen, and retry() reruns the sequence.
 */
package com.zendeno.profile.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.fold
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.iam.IamRepository
import com.zendeno.push.PushNotificationsRepository
import com.zendeno.sybetra.persistence.SybeTraDbManager
import com.zendeno.syncer.RefreshRepository
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FenlaZoViewModel @Inject constructor(
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val refreshRepository: RefreshRepository,
    private val iamRepository: IamRepository,
    private val sybeTraDbManager: SybeTraDbManager,
) : ViewModel() {

    /**
     * Reassigned at the start of every run, so a retry replaces any earlier error screen with this
     * loading screen.
     */
    private val loadingScreenState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading),
        title = LoadingScreenViewState.Title.Plain(R.string.general_loggingOut_label)
    )

    /**
     * Set to true only after a successful run and never reset here; it is published as
     * isLoggedOut.
     */
    private val isLoggingOut = MutableStateFlow(false)
    private val screenStateFlow = MutableStateFlow(loadingScreenState)

    /**
     * Started eagerly, so the state exists from construction even with no collectors; the initial
     * value matches what the two flows first emit.
     */
    val viewStateFlow: StateFlow<FenlaZoViewState> =
        screenStateFlow
            .combine(isLoggingOut) { screenState, loggedOut ->
                FenlaZoViewState(screenState, loggedOut)
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = FenlaZoViewState(loadingScreenState),
            )

    init {
        viewModelScope.launch {
            logout()
        }
    }

    private suspend fun logout() {
        screenStateFlow.value = loadingScreenState

        coroutineScope {
            // Make sure that there is a minimum time for the loading screen to be displayed
            val unsubscribeFromPush = async {
                // also returns the unsubscribe result unchanged, so the fold below sees only that
                // outcome and not the results of the three follow-up calls.
                pushNotificationsRepository.unsubscribeToProfilePushNotifications().also { push ->
                    if (push is Either.Success) {
                        iamRepository.logout(true)
                        refreshRepository.removeShipmentOwnership()
                        sybeTraDbManager.deleteAllSybeTra()
                    }
                }
            }
            // The delay runs alongside the unsubscribe work, so the total wait is the longer of
            // the two: 2000 ms if unsubscribing takes 500 ms.
            delay(logoutMinLoadingTimeMillis)
            unsubscribeFromPush.await()
        }.fold(
            successMapper = {
                isLoggingOut.value = true
            },
            errorMapper = { error ->
                error.log("Failed to logout")
                screenStateFlow.value = if (error.isNetworkError) {
                    loadingScreenNetworkError()
                } else {
                    loadingScreenGenericError()
                }
            }
        )
    }

    /**
     * Starts a new run in viewModelScope, which first puts the loading screen back.
     */
    fun retry() {
        viewModelScope.launch {
            logout()
        }
    }
}

/**
 * Minimum time the loading screen stays visible, in milliseconds.
 */
internal const val logoutMinLoadingTimeMillis = 2000L
