/*
 * Turns two upstream streams, requirement state and connection state, into a sequence of screens
 * that the UI reads from one channel. Both streams are collected in init on viewModelScope, and
 * every handler ends by sending a SydaTixScreen. The requirementsMet flag is shared between them:
 * the requirement handler writes it and the connection handler reads it to decide whether to show
 * the Connecting screen. User actions, such as issue clicks and retry, start their own coroutines
 * that either push a screen or restart the connection through the wrapper manager.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.v2.SydaTixViewState
import com.zendeno.sydatix.v2.requirements.RequirementState
import com.zendeno.sydatix.v2.requirements.SydaTixRequirementsManager
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager
import com.zendeno.sydatix.v2.sesamwrapper.SydaTixState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class SydaTixNavigationViewModel @Inject constructor(
    private val requirementsManager: SydaTixRequirementsManager,
    private val obletiaWrapperManager: ObletiaWrapperManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The "!!" throws on creation unless the launching screen put SydaTixIntentData under
     * "extra_sydatix_data"; mode and type are fixed for the life of this ViewModel.
     */
    private val intentData: SydaTixIntentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    private val sydaTixType = intentData.sydaTixType
    private val sydaTixMode = intentData.sydaTixMode
    /**
     * The channel has no buffer, so each send suspends until the UI receives the screen. Screens
     * therefore arrive in order, and a collector pauses while nothing is reading.
     */
    private val screenChannel = Channel<SydaTixScreen>()
    /**
     * Only the receive side is exposed, so code outside this class can read screens but not send
     * them.
     */
    val sydaTixScreenRecieveChannel get() = screenChannel as ReceiveChannel<SydaTixScreen>
    /**
     * Starts false and is set only by onRequirementsChanged. onConnecting reads it.
     */
    private val requirementsMet = MutableStateFlow(false)

    init {
        // The two flows are collected in separate coroutines, so a suspended send while handling
        // one flow does not stop the other from being collected.
        viewModelScope.launch {
            requirementsManager.getRequirementStateFlow().collect {
                onRequirementsChanged(it)
            }
        }
        viewModelScope.launch {
            obletiaWrapperManager.sydaTixStateFlow.collect {
                onSydaTixStateChanged(it)
            }
        }
    }

    private suspend fun showCantDropOff() {
        screenChannel.send(SydaTixScreen.Connected.CantDropOff)
    }

    private suspend fun showCantPickUp() {
        screenChannel.send(SydaTixScreen.CantPickUp)
    }

    private suspend fun onConnecting() {
        // The connection can report Connecting before requirements are met. For example, after
        // NetworkDisconnected the flag is false, so the error screen stays in place.
        if (requirementsMet.value) {
            screenChannel.send(SydaTixScreen.Connecting.Default)
        }
    }

    private suspend fun onConnectionError() {
        screenChannel.send(SydaTixScreen.ConnectionError)
    }

    private suspend fun onOpeningError() {
        screenChannel.send(SydaTixScreen.OpeningError)
    }

    private suspend fun onRequirementsChanged(state: RequirementState) {
        // Requirement changes are ignored once the box has been opened.
        if (obletiaWrapperManager.hasOpened.get()) return

        when (state) {
            RequirementState.BluetoothUnsupported -> {
                requirementsMet.value = false
                // Pickup of any type other than MyBox shows CantPickUp. Drop-off, or pickup of a
                // MyBox, shows BluetoothRequired.
                if (sydaTixMode == SydaTixMode.Pickup && sydaTixType != SydaTixType.MyBox) {
                    screenChannel.send(SydaTixScreen.CantPickUp)
                } else {
                    screenChannel.send(SydaTixScreen.TerminalError.BluetoothRequired)
                }
            }
            RequirementState.NetworkDisconnected -> {
                requirementsMet.value = false
                screenChannel.send(SydaTixScreen.TerminalError.NoNetworkConnection)
            }
            RequirementState.PreconditionsNotMet -> {
                requirementsMet.value = false
                screenChannel.send(SydaTixScreen.Preconditions)
            }
            RequirementState.AllRequirementsMet -> {
                // The flag is set before the send suspends, so a Connecting state handled during
                // that wait already sees true.
                requirementsMet.value = true
                screenChannel.send(SydaTixScreen.Connecting.Default)
            }
        }
    }

    private suspend fun onSydaTixStateChanged(state: SydaTixState) {
        when (state) {
            SydaTixState.Connecting -> {
                onConnecting()
            }
            SydaTixState.Connected -> {
                showConnectedDelayed()
            }
            SydaTixState.Finished -> {
                routeToFinished()
            }
            is SydaTixState.Disconnected -> {
                // A Disconnected state that has already opened shows nothing. If it has not
                // opened, it shows ConnectionError when not opening and OpeningError when opening,
                // so at most one screen is sent.
                if (!state.hasOpened && !state.isOpening) {
                    onConnectionError()
                }
                if (!state.hasOpened && state.isOpening) {
                    onOpeningError()
                }
            }
            else -> {}
        }
    }

    private suspend fun showTroubleConnecting() {
        screenChannel.send(SydaTixScreen.Connecting.TroubleConnecting)
    }

    // Wait 1.5 seconds before showing the connected screen.
    private suspend fun showConnectedDelayed() {
        // Collection of the connection flow waits here, so the next state is not handled until the
        // delay and the send have finished.
        delay(1500)
        screenChannel.send(SydaTixScreen.Connected.Default)
    }

    private suspend fun routeToFinished() {
        screenChannel.send(SydaTixScreen.Finished)
    }

    override fun onCleared() {
        super.onCleared()
        // Passes the clearing on to requirementsManager, so it can release its own resources once
        // this ViewModel is gone.
        requirementsManager.onCleared()
    }

    fun onIssueClicked(issueState: SydaTixViewState.IssueState) {
        viewModelScope.launch {
            // Issue states not listed fall through to else and send no screen.
            when (issueState) {
                SydaTixViewState.IssueState.TroubleConnecting -> showTroubleConnecting()
                SydaTixViewState.IssueState.CantDropOff -> showCantDropOff()
                SydaTixViewState.IssueState.CantPickUp -> showCantPickUp()
                else -> {}
            }
        }
    }

    fun onTryAgain() {
        viewModelScope.launch {
            // The calls run in sequence within one coroutine. The screens that result come from
            // the sydaTixStateFlow collector, not from this method.
            obletiaWrapperManager.disconnect()
            obletiaWrapperManager.connect()
        }
    }
}
