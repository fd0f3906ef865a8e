/*
 * Turns requirement and connection state into one-shot navigation events for the screen. Two
 * collectors started in init feed onRequirementsChanged and onSydaTixStateChanged, which send
 * routes into a channel the UI reads through eventFlow; onIssueState sends UI-reported issues the
 * same way. loadingState links the paths: requirement states set it, and an Opened connection
 * state emits Connecting only while it is true. start begins the device exchange, and onCleared
 * releases the requirements.
 */
package sydatix.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.ObletiaWrapperManager
import app.connectivity.SydaTixState
import app.preconditions.RequirementState
import app.preconditions.SydaTixRequirementsManager
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sydatix.ui.SydaTixIssue
import vallelor.SydaTixMode
import vallelor.SydaTixType

class SydaTixViewModel(
    private val sydaTixRequirementsManager: SydaTixRequirementsManager,
    private val obletiaWrapperManager: ObletiaWrapperManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The intent extra under this key is required; if it is absent, construction throws a
     * NullPointerException.
     */
    private val intentData: SydaTixIntentData = savedStateHandle["extra_sydatix_data"]!!
    private val deliveryOption: SydaTixType = intentData.sydaTixType
    private val serviceType: SydaTixMode = intentData.sydaTixMode

    /**
     * Rendezvous channel: each send suspends the sending coroutine until the UI receives, so each
     * route reaches a single receiver.
     */
    private val eventChannel = Channel<SydaTixRoute>()
    val eventFlow: ReceiveChannel<SydaTixRoute> = eventChannel

    private val loadingState = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            sydaTixRequirementsManager.combinedState.collect { onRequirementsChanged(it) }
        }

        viewModelScope.launch {
            obletiaWrapperManager.stateFlow.collect { onSydaTixStateChanged(it) }
        }
    }

    /**
     * Waits 1.5 seconds before sending ConnectedDefault; because this runs inside the state
     * collector, later connection states wait until the delay and send finish.
     */
    private suspend fun emitAfterDelay() {
        delay(1500)
        eventChannel.send(SydaTixRoute.Connected.ConnectedDefault)
    }

    private suspend fun emitFinished() {
        eventChannel.send(SydaTixRoute.Finished)
    }

    private suspend fun emitCantDropOff() {
        eventChannel.send(SydaTixRoute.Connected.CantDropOff)
    }

    private suspend fun emitCantPickUp() {
        eventChannel.send(SydaTixRoute.CantPickUp)
    }

    /**
     * True only after Idle and before any other requirement state arrives.
     */
    private suspend fun emitConnectingIfLoading() {
        if (loadingState.value) {
            eventChannel.send(SydaTixRoute.Connecting.ConnectingDefault)
        }
    }

    private suspend fun emitConnectionError() {
        eventChannel.send(SydaTixRoute.ConnectionError)
    }

    private suspend fun emitOpeningError() {
        eventChannel.send(SydaTixRoute.OpeningError)
    }

    private suspend fun onRequirementsChanged(state: RequirementState) {
        // Requirement changes are ignored entirely while the manager's unlocked flag is set.
        if (!obletiaWrapperManager.unlocked.get()) {
            when (state) {
                RequirementState.Idle -> {
                    loadingState.value = true
                    eventChannel.send(SydaTixRoute.Connecting.ConnectingDefault)
                }
                RequirementState.Loading -> {
                    loadingState.value = false
                    // Pickup of any type other than MyBox goes to CantPickUp; every other mode and
                    // type pair, including Pickup with MyBox, gets RequiresBluetooth.
                    if (serviceType == SydaTixMode.Pickup && deliveryOption != SydaTixType.MyBox) {
                        eventChannel.send(
                            SydaTixRoute.CantPickUp
                        )
                    } else {
                        eventChannel.send(SydaTixRoute.TerminalError.RequiresBluetooth)
                    }
                }
                RequirementState.Failure -> {
                    loadingState.value = false
                    eventChannel.send(SydaTixRoute.TerminalError.NoConnection)
                }
                RequirementState.Success -> {
                    loadingState.value = false
                    eventChannel.send(SydaTixRoute.Preconditions)
                }
            }
        }
    }

    private suspend fun onSydaTixStateChanged(state: SydaTixState) {
        when (state) {
            is SydaTixState.Connecting -> emitAfterDelay()
            is SydaTixState.Connected -> emitFinished()
            is SydaTixState.Opened -> emitConnectingIfLoading()
            is SydaTixState.Disconnected -> when {
                // isOpening without hasOpened sends OpeningError; neither flag sends
                // ConnectionError; whenever hasOpened is true nothing is sent.
                state.isOpening && !state.hasOpened -> emitOpeningError()
                !state.hasOpened && !state.isOpening -> emitConnectionError()
            }
            else -> {}
        }
    }

    private suspend fun emitTroubleConnecting() {
        eventChannel.send(SydaTixRoute.Connecting.ConnectingTroubleConnecting)
    }

    /**
     * Both calls run in order within one coroutine, so receiveObletiaData starts only after
     * disconnectIfUnlocked returns.
     */
    fun start() {
        viewModelScope.launch {
            obletiaWrapperManager.disconnectIfUnlocked()
            obletiaWrapperManager.receiveObletiaData()
        }
    }

    override fun onCleared() {
        super.onCleared()
        sydaTixRequirementsManager.releaseRequirements()
    }

    fun onIssueState(issueState: SydaTixIssue.State) {
        viewModelScope.launch {
            when (issueState) {
                SydaTixIssue.State.TroubleConnecting -> {
                    emitTroubleConnecting()
                }
                SydaTixIssue.State.CantDropOff -> {
                    emitCantDropOff()
                }
                SydaTixIssue.State.CantPickUp -> {
                    emitCantPickUp()
                }
            }

        }
    }
}
