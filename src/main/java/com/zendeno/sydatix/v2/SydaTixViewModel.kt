/*
 * Runs one locker compartment session for the item named in the saved state, from connecting
 * through opening to closing, and publishes a screen state for each step. On creation it builds
 * the SDK input from repository data and initializes the wrapper manager, while a second coroutine
 * loads the locker display info into a replaying shared flow. The wrapper's state flow is combined
 * with that info, so each wrapper state redraws the screen, and for Connected, Open, Closed and
 * Disconnected the repository is told first. connect() and each open attempt go ahead only when
 * all requirements are met, and after Connected the open is tried automatically after a short
 * pause. Button clicks lead to reopening, confirming delivery or finishing, and clearing the view
 * model runs the wrapper exit in the application scope.
 */
package com.zendeno.sydatix.v2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.dagger.ApplicationScope
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.isOutdoor
import com.zendeno.sydatix.common.repositories.ObletiaData
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import com.zendeno.sydatix.v2.requirements.RequirementState
import com.zendeno.sydatix.v2.requirements.SydaTixRequirementsManager
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManagerData
import com.zendeno.sydatix.v2.sesamwrapper.SydaTixState
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Locker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every screen change goes through mutableViewState, and the UI reads it only through
 * sydaTixViewStateFlow.
 */
@HiltViewModel
class SydaTixViewModel @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val sydaTixRepositoryProvider: SydaTixRepositoryProvider,
    private val obletiaWrapperManager: ObletiaWrapperManager,
    private val requirementsManager: SydaTixRequirementsManager,
) : ViewModel() {

    // Extract extra information
    private val sydaTixIntentData = savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    /**
     * The intent data must be present under the saved-state key, because the non-null assertion
     * above throws and view model creation fails without it.
     */
    private val itemId = sydaTixIntentData.itemId.id
    private val sydaTixMode = sydaTixIntentData.sydaTixMode
    private val sydaTixType = sydaTixIntentData.sydaTixType

    // State flows
    private val mutableViewState = MutableStateFlow<SydaTixViewState?>(null)
    /**
     * Replays the latest locker info, so a collector that starts after it was emitted still
     * receives it.
     */
    private val events = MutableSharedFlow<SydaTixLockerInfo>(replay = 1)
    /**
     * Captured at construction but collected only after obletiaWrapperManager.init has run in the
     * first init coroutine.
     */
    private val obletiaWrapperStateFlow = obletiaWrapperManager.sydaTixStateFlow

    /**
     * Stays null until the combined flow has produced its first pair, which needs both a wrapper
     * state and loaded locker info.
     */
    val sydaTixViewStateFlow = mutableViewState.asStateFlow()

    /**
     * The two coroutines run concurrently with no ordering between them, so the locker info may
     * arrive before or after the observer starts; the replay of one on events covers the case
     * where it arrives first.
     */
    init {
        viewModelScope.launch {
            // If the repository has no Obletia data, this throws, the coroutine fails and neither
            // init nor observing happens.
            val obletiaWrapperData = getObletiaWrapperData()
            obletiaWrapperManager.init(obletiaWrapperData)
            // Must come after init so the wrapper is set up before its states are acted on; it
            // suspends for as long as collection continues.
            observeSydaTixState(obletiaWrapperStateFlow)
        }

        viewModelScope.launch {
            // If this returns early without emitting, combine never fires and the view state stays
            // null for the whole session.
            loadLockerInfo()
        }
    }

    /**
     * Builds the wrapper input from the repository's Obletia data for this item, together with the
     * mode and type from the intent.
     */
    private suspend fun getObletiaWrapperData(): ObletiaWrapperManagerData {
        val repository = sydaTixRepositoryProvider()
        // requireNotNull throws IllegalArgumentException when getObletiaData returns null for this
        // item.
        val obletiaData = requireNotNull(repository.getObletiaData(itemId))
        val dataModelObletia = toDataModel(obletiaData)
        return ObletiaWrapperManagerData(
            itemId = sydaTixIntentData.itemId,
            obletiaDataModel = dataModelObletia,
            sydaTixMode = sydaTixMode,
            sydaTixType = sydaTixType,
        )
    }

    /**
     * Builds a fresh state and ignores the previous one, so button states and the errorAfterOpen
     * flag from earlier states are not carried over.
     */
    private fun showConnected(event: SydaTixLockerInfo) {
        mutableViewState.update {
            SydaTixViewState(
                boxViewState = SydaTixViewState.BoxViewState(
                    compartmentNumber = event.compartmentNumber,
                    isOutDoor = event.isOutdoor,
                    sydaTixName = event.sydaTixName,
                    lockerConfiguration = event.lockerConfiguration,
                    lockerState = SydaTixViewState.LockerState.Connected,
                ),
                titleState = SydaTixViewState.TitleState.Connected,
                descriptionState = SydaTixViewState.DescriptionState.SummaryText(
                    sydaTixName = event.sydaTixName,
                    isOutDoor = event.isOutdoor,
                    servicePointName = event.servicePointName,
                    streetAddress = event.streetAddress,
                ),
                issueState = SydaTixViewState.IssueState.TroubleConnecting,
            )
        }
    }

    /**
     * Same layout as showConnected, differing only in the Connecting locker and title states.
     */
    private fun showConnecting(event: SydaTixLockerInfo) {
        mutableViewState.update {
            SydaTixViewState(
                boxViewState = SydaTixViewState.BoxViewState(
                    compartmentNumber = event.compartmentNumber,
                    isOutDoor = event.isOutdoor,
                    sydaTixName = event.sydaTixName,
                    lockerConfiguration = event.lockerConfiguration,
                    lockerState = SydaTixViewState.LockerState.Connecting,
                ),
                titleState = SydaTixViewState.TitleState.Connecting,
                descriptionState = SydaTixViewState.DescriptionState.SummaryText(
                    sydaTixName = event.sydaTixName,
                    isOutDoor = event.isOutdoor,
                    servicePointName = event.servicePointName,
                    streetAddress = event.streetAddress,
                ),
                issueState = SydaTixViewState.IssueState.TroubleConnecting,
            )
        }
    }

    private suspend fun loadLockerInfo() {
        val repository = sydaTixRepositoryProvider()
        // Either lookup returning null ends the load silently and nothing is emitted.
        val compartmentInfo = repository.getCompartmentInfo(itemId) ?: return
        val sydaTixLocationInfo = repository.getSydaTixLocationInfo(itemId, sydaTixType, sydaTixMode) ?: return

        val lockerInfo = SydaTixLockerInfo(
            sydaTixName = sydaTixLocationInfo.sydaTixName,
            servicePointName = sydaTixLocationInfo.servicePoint.name,
            compartmentNumber = compartmentInfo.compartmentNumber,
            lockerConfiguration = compartmentInfo.lockerConfiguration,
            isOutdoor = sydaTixLocationInfo.sydaTixLocation.isOutdoor,
            streetAddress = sydaTixLocationInfo.servicePoint.address.streetLine,
        )

        events.emit(lockerInfo)
    }

    /**
     * combine emits a pair whenever either flow emits once both have a value, and with a single
     * locker info emission each wrapper state change produces one pass through the when.
     * Collection is sequential, so a slow repository call delays handling of the next state.
     */
    private suspend fun observeSydaTixState(sydaTixStateFlow: Flow<SydaTixState>) {
        sydaTixStateFlow.combine(events) { obletiaWrapperState, event ->
            obletiaWrapperState to event
        }.collect { (obletiaWrapperState, event) ->
            when (obletiaWrapperState) {
                SydaTixState.Connecting -> {
                    showConnecting(event)
                }

                // The repository is told before the screen changes, and showConnectedAndOpen
                // launches its own coroutine so this collector is not held up by the pause.
                SydaTixState.Connected -> {
                    val repository = sydaTixRepositoryProvider()
                    repository.handleOnSydaTixConnected(itemId, sydaTixType, sydaTixMode)
                    showConnectedAndOpen(event)
                }

                SydaTixState.Opening -> {
                    showOpening(event)
                }

                // As with Connected and Closed, the repository call runs before the view state is
                // rebuilt.
                SydaTixState.Open -> {
                    val repository = sydaTixRepositoryProvider()
                    repository.handleOnSydaTixOpen(itemId, sydaTixType, sydaTixMode)
                    showOpen(event)
                }

                SydaTixState.Closed -> {
                    val repository = sydaTixRepositoryProvider()
                    repository.handleOnSydaTixClosed(itemId, sydaTixType, sydaTixMode)
                    showClosed(event)
                }

                is SydaTixState.Disconnected -> {
                    // The disconnect flags from the wrapper state are passed through so the
                    // repository can tell how far the session got.
                    val repository = sydaTixRepositoryProvider()
                    repository.handleOnDisconnected(
                        itemId,
                        sydaTixMode,
                        sydaTixType,
                        hasOpened = obletiaWrapperState.hasOpened,
                        opening = obletiaWrapperState.isOpening,
                        hasConnected = obletiaWrapperState.hasConnected,
                    )

                    // Only a disconnect after the compartment had opened changes the screen: it
                    // keeps the current state, sets errorAfterOpen and drops ReOpen; if the state
                    // is still null, copy is skipped and it stays null.
                    if (obletiaWrapperState.hasOpened) {
                        mutableViewState.update {
                            it?.copy(
                                errorAfterOpen = true,
                                buttonStates = it.buttonStates.filterNot { buttonState ->
                                    buttonState is SydaTixViewState.ButtonState.ReOpen
                                },
                            )
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Reports the reopen to the repository first, then tries to open again under the same
     * requirement check as the automatic open.
     */
    private fun reOpen() {
        viewModelScope.launch {
            val repository = sydaTixRepositoryProvider()
            repository.handleOnSydaTixReOpen(itemId, sydaTixMode, sydaTixType)
            openIfRequirementsMet()
        }
    }

    /**
     * The order is repository confirmation, then the HandoverDelivered access event, then
     * finishing the wrapper session.
     */
    private fun confirmDelivery() {
        viewModelScope.launch {
            val repository = sydaTixRepositoryProvider()
            repository.handleConfirmedDelivery(itemId)
            obletiaWrapperManager.reportAccessEvent(ObletiaEvent.HandoverDelivered)
            obletiaWrapperManager.finish()
        }
    }

    /**
     * Used for PickupDone, which finishes the session without any repository call.
     */
    private fun finishSession() {
        viewModelScope.launch {
            obletiaWrapperManager.finish()
        }
    }

    /**
     * Keeps from the previous state only its errorAfterOpen flag, which decides whether ReOpen is
     * offered; takeIf yields null when the flag is true and listOfNotNull drops it. For example,
     * in pickup mode after a disconnect following an open, the buttons are just PickupDone,
     * otherwise PickupDone and ReOpen.
     */
    private fun showClosed(event: SydaTixLockerInfo) {
        mutableViewState.update { existingState ->
            SydaTixViewState(
                boxViewState = SydaTixViewState.BoxViewState(
                    compartmentNumber = event.compartmentNumber,
                    isOutDoor = event.isOutdoor,
                    sydaTixName = event.sydaTixName,
                    lockerConfiguration = event.lockerConfiguration,
                    lockerState = SydaTixViewState.LockerState.Closed,
                ),
                titleState = SydaTixViewState.TitleState.ThankYou,
                issueState = when (sydaTixMode) {
                    // Any mode other than Pickup is treated as a drop-off here and in the other
                    // mode checks.
                    SydaTixMode.Pickup -> SydaTixViewState.IssueState.CantPickUp
                    else -> SydaTixViewState.IssueState.CantDropOff
                },
                buttonStates = listOfNotNull(
                    when (sydaTixMode) {
                        SydaTixMode.Pickup -> SydaTixViewState.ButtonState.PickupDone
                        else -> SydaTixViewState.ButtonState.ConfirmDropOff
                    },
                    SydaTixViewState.ButtonState.ReOpen.takeIf { existingState?.errorAfterOpen != true },
                ),
            )
        }
    }

    /**
     * Shows the Connected screen, waits 1500 ms so it stays visible, then tries to open; the
     * coroutine is cancelled with the view model scope, and clearing the view model during the
     * pause skips the open.
     */
    private fun showConnectedAndOpen(event: SydaTixLockerInfo) {
        viewModelScope.launch {
            showConnected(event)
            delay(1500)
            openIfRequirementsMet()
        }
    }

    /**
     * Offers only the finishing button for the mode, since no reopen is possible while the
     * compartment is open.
     */
    private fun showOpen(event: SydaTixLockerInfo) {
        mutableViewState.update {
            SydaTixViewState(
                boxViewState = SydaTixViewState.BoxViewState(
                    compartmentNumber = event.compartmentNumber,
                    isOutDoor = event.isOutdoor,
                    sydaTixName = event.sydaTixName,
                    lockerConfiguration = event.lockerConfiguration,
                    lockerState = SydaTixViewState.LockerState.Open,
                ),
                titleState = SydaTixViewState.TitleState.CompartmentOpen,
                descriptionState = when (sydaTixMode) {
                    SydaTixMode.Pickup -> SydaTixViewState.DescriptionState.PickUpParcel
                    else -> SydaTixViewState.DescriptionState.DropOffParcel
                },
                issueState = when (sydaTixMode) {
                    SydaTixMode.Pickup -> SydaTixViewState.IssueState.CantPickUp
                    else -> SydaTixViewState.IssueState.CantDropOff
                },
                buttonStates = listOf(
                    when (sydaTixMode) {
                        SydaTixMode.Pickup -> SydaTixViewState.ButtonState.PickupDone
                        else -> SydaTixViewState.ButtonState.ConfirmDropOff
                    },
                ),
            )
        }
    }

    /**
     * Clears the issue state so no help option is shown while the open is in progress.
     */
    private fun showOpening(event: SydaTixLockerInfo) {
        mutableViewState.update {
            SydaTixViewState(
                boxViewState = SydaTixViewState.BoxViewState(
                    compartmentNumber = event.compartmentNumber,
                    isOutDoor = event.isOutdoor,
                    sydaTixName = event.sydaTixName,
                    lockerConfiguration = event.lockerConfiguration,
                    lockerState = SydaTixViewState.LockerState.Opening,
                ),
                titleState = SydaTixViewState.TitleState.Opening,
                descriptionState = SydaTixViewState.DescriptionState.ConnectingToCompartment(
                    boxName = event.sydaTixName,
                ),
                issueState = null,
            )
        }
    }

    /**
     * Any other button state is ignored.
     */
    fun onButtonClick(buttonState: SydaTixViewState.ButtonState) {
        when (buttonState) {
            SydaTixViewState.ButtonState.ReOpen -> reOpen()
            SydaTixViewState.ButtonState.ConfirmDropOff -> confirmDelivery()
            SydaTixViewState.ButtonState.PickupDone -> finishSession()
            else -> Unit
        }
    }

    /**
     * Reads only the current requirement state; if not all are met, nothing happens and there is
     * no retry when they later become met.
     */
    fun connect() {
        viewModelScope.launch {
            val requirementState = requirementsManager.getRequirementStateFlow().first()

            if (requirementState is RequirementState.AllRequirementsMet) {
                obletiaWrapperManager.connect()
            }
        }
    }

    /**
     * Takes the first requirement value only, so an unmet requirement skips the open without
     * waiting for the value to change.
     */
    private suspend fun openIfRequirementsMet() {
        val requirementState = requirementsManager.getRequirementStateFlow().first()

        if (requirementState is RequirementState.AllRequirementsMet) {
            obletiaWrapperManager.openCompartment()
        }
    }

    /**
     * Copies the Obletia data into the SDK model; each challenge and response pair becomes one Auth
     * entry, in list order.
     */
    private fun toDataModel(obletiaData: ObletiaData): DataModelObletia {
        return DataModelObletia().apply {
            locker = Locker().apply {
                // Each list element is destructured into challenge and response through its first
                // two components.
                auth = obletiaData.authList.map { (challenge, response) ->
                    Auth().apply {
                        this.challenge = challenge
                        this.response = response
                    }
                }
                compartmentId = obletiaData.compartmentNumber
                lockerLocation = obletiaData.lockerLocationName
                lockerName = obletiaData.lockerName
                lockerUid = obletiaData.lockerUid
                parcelToken = obletiaData.encodedToken
            }
        }
    }

    /**
     * viewModelScope is cancelled at this point, which stops any pending connect, open or delayed
     * open coroutines.
     */
    override fun onCleared() {
        super.onCleared()
        // Runs in the application scope so the exit outlives the cleared view model
        applicationScope.launch {
            obletiaWrapperManager.onExit()
        }
    }
}
