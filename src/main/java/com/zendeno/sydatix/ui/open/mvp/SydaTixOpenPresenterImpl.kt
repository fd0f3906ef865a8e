/*
 * Drives the open-compartment screen. After init supplies the item id and mode, onStarted loads
 * the compartment details and name and collects the model's event flow, turning each raw event
 * into a view state. Open clicks call the model's open one at a time, guarded by an atomic flag
 * that detach also clears, and report timeouts or generic errors only while started. The collector
 * remembers the last state it produced, which lets it treat repeated connection-loss events as
 * Closed or Open depending on box state. init must run before onStarted or any click handler.
 */
package com.zendeno.sydatix.ui.open.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixSdkError
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import dagger.hilt.android.scopes.FragmentScoped
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@FragmentScoped
internal class SydaTixOpenPresenterImpl @Inject constructor(
    model: SydaTixOpenModel
) : BasePresenter<SydaTixOpenView, SydaTixOpenModel>(model),
    SydaTixOpenPresenter {

    // These store the initialization values to prevent constant null checking and saves you from
    // having to add the !!/checkNotNull code everywhere.
    private lateinit var sydaTixMode: SydaTixMode
    /**
     * Stays null until init; reading itemIdNotNull before then throws IllegalStateException from
     * checkNotNull.
     */
    private var itemId: ItemId? = null
    private val itemIdNotNull: ItemId
        get() = checkNotNull(itemId)
    /**
     * Last state produced by the collector, which may be null. It is compared against when the
     * next event arrives.
     */
    private var lastViewEvent: SydaTixEvent? = null
    private var pendingEvent: SydaTixEvent? = null
    private var receivedErrorAfterOpen: Boolean = false
    private val openInProgress = AtomicBoolean(false)

    /**
     * The setter ignores the assigned value: any assignment, even false, notifies the view and
     * sets the flag to true.
     */
    override var hasReceivedErrorAfterOpen: Boolean
        get() = receivedErrorAfterOpen
        set(_) { view.onErrorReceivedAfterOpen(); receivedErrorAfterOpen = true }

    private inner class SydaTixEventCollector : FlowCollector<SydaTixEvent> {
        override suspend fun emit(value: SydaTixEvent) {
            // Branches are tried in order and the first match wins. For example, Connected while
            // an open is running becomes Opening, and a suppressed event repeats lastViewEvent.
            pendingEvent = when {
                openInProgress.get() && (value in arrayOf(
                    SydaTixEvent.Connecting,
                    SydaTixEvent.Connected
                )) -> SydaTixEvent.Opening
                ///If we have opened a compartment a previous error in the process should be ignored
                (value == SydaTixEvent.CompartmentOpenFail) && hasOpenedBox() -> lastViewEvent
                // Applies only when both this event and the previous state are connection-loss
                // events.
                isConnectionLost(value) && model.hasClosedBox() -> SydaTixEvent.Closed
                isConnectionLost(value) && hasOpenedBox() && !model.hasClosedBox() -> SydaTixEvent.Open
                // Ordinary events such as Connected with no open running, or a first Disconnected,
                // reach here and are shown unchanged.
                shouldPublishEvent(value) -> { value }
                else -> lastViewEvent
            }
            //We only want to display this view when within the open screen and bluetooth is disabled or permission not granted
            if ((value is SydaTixEvent.BluetoothStateChange.BluetoothNotEnabled || value is SydaTixEvent.BluetoothStateChange.LocationServicesNotEnabled || value is SydaTixEvent.BluetoothStateChange.LocationPermissionNotGranted) && lastViewEvent != SydaTixEvent.Open && lastViewEvent != SydaTixEvent.Closed) {
                //Handle that any bluetooth related events during this screen will display this information
                view.showPermissionsView()
            } else {
                // If both the mapped event and the previous state are null, nothing is shown.
                pendingEvent?.let { view.onNewViewState(it, itemIdNotNull) }
            }
            // Updated even when the permissions view was shown, so the next event is compared
            // against the mapped state.
            lastViewEvent = pendingEvent
        }
    }

    /**
     * For example, Disconnected after ConnectionTimeout returns true, but Disconnected after
     * Connected returns false.
     */
    private fun isConnectionLost(event: SydaTixEvent): Boolean{
        if(event in arrayOf(
                SydaTixEvent.ConnectionTimeout,
                SydaTixEvent.ConnectionFailure,
                SydaTixEvent.Disconnected
            )
        ){
            if (lastViewEvent in arrayOf(
                    SydaTixEvent.ConnectionTimeout,
                    SydaTixEvent.ConnectionFailure,
                    SydaTixEvent.Disconnected
                )
            )
                return true
        }
        return false
    }

    //Only publish the event if it is not one of the events in the list below nor a bluetooth state change
    private fun shouldPublishEvent(event: SydaTixEvent): Boolean =
        !(event in arrayOf(
            SydaTixEvent.CompartmentOpenFail,
            SydaTixEvent.CompartmentOpenTokenReceived
        ) || event is SydaTixEvent.BluetoothStateChange)

    /**
     * Pickup exits at once. Every other mode records the drop-off before exiting.
     */
    override fun onConfirmSuccessClicked() {
        when (sydaTixMode) {
            SydaTixMode.Pickup -> view.exitWithSuccess()
            else -> {
                attachedScope.launch {
                    model.onSuccessfulDropOff(itemIdNotNull.id)
                    view.exitWithSuccess()
                }
            }
        }
    }

    override fun onConnectionTimeoutReceived() {
        startedScope.launch {
            val sydaTixName = model.getSydaTixName(itemIdNotNull.id)
            // The name is always fetched, but the timeout is shown only if no box has opened.
            if(!hasOpenedBox()) view.onTimeout(sydaTixName)
        }
    }

    override fun onDetached() {
        super.onDetached()
        // Clears the guard so that an open cut short by detach does not block later clicks.
        openInProgress.set(false)
    }

    override fun onOpenClicked() {
        // getAndSet checks and claims the flag in one atomic step, so a second click during an
        // open does nothing.
        if (openInProgress.getAndSet(true)) return
        attachedScope.launch {
            val result = model.openSydatix(itemIdNotNull.id, sydaTixMode)
            when (result) {
                is Either.Success -> {
                    // On success the connection is left up; only the error path below disconnects.
                    openInProgress.set(false)
                    return@launch
                }
                is Either.Error -> {
                    log(result.value, "Failed to open locker")
                    // Handle errors
                    if (isStarted && result.value == SydatixSdkError.OpenTimeout) {
                        view.onTimeout(model.getSydaTixName(itemIdNotNull.id))
                    } else if (isStarted) {
                        view.showError(isTerminal = true, errorType = SydaTixErrorType.Generic)
                    }
                }
            }
            model.disconnectFromSydatix()
            openInProgress.set(false)
        }
    }

    override fun onReopenClicked() {
        onOpenClicked()
    }

    override fun onStarted() {
        super.onStarted()
        startedScope.launch {
            // If compartment info is null, no details are shown.
            val compartmentInfo = model.getCompartmentInfo(itemIdNotNull.id) ?: return@launch
            view.onCompartmentInfoLoaded(
                lockerName = compartmentInfo.lockerName,
                compartmentNumber = compartmentInfo.compartmentNumber,
                location = compartmentInfo.location,
                configuration = compartmentInfo.lockerConfiguration,
            )
        }
        startedScope.launch { view.onSydaTixNameLoaded(model.getSydaTixName(itemIdNotNull.id)) }
        //Collect the sydatix events while the presenter is started
        startedScope.launch { model.sydaTixEventFlow.collect(SydaTixEventCollector()) }
    }

    override fun disconnect() {
        // No disconnect is launched while an open is running.
        if (!openInProgress.get()) {
            attachedScope.launch { model.disconnectFromSydatix() }
        }
    }

    /**
     * Must be called before onStarted or any click handler, since they read itemIdNotNull and
     * sydaTixMode.
     */
    override fun init(itemId: String, sydaTixMode: SydaTixMode) {
        this.itemId = ItemId(itemId)
        this.sydaTixMode = sydaTixMode
    }

    /**
     * Box state is read from the model each time; the presenter keeps no copy of it.
     */
    override fun hasOpenedBox(): Boolean = model.hasOpenedBox()
}
