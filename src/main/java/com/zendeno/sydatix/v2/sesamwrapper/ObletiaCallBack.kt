/*
 * Turns locker SDK callbacks into state on the shared ObletiaWrapperManager: its isOpening,
 * hasOpened and hasConnected flags, the SydaTixState flow, its timers, and reported events and
 * deviations. Each callback fetches the manager from the Lazy at call time and changes only that
 * manager. Connect and open callbacks set the flags, and disconnect paths read them into a
 * Disconnected state. Status, reason and event codes not handled in a callback are ignored.
 */
package com.zendeno.sydatix.v2.sesamwrapper

import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.sydatix.infinity.ble.sdk.obletia.ObletiaCallback
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * A single instance serves all callbacks, so the flags it changes belong to the one manager shared
 * with the rest of the wrapper.
 */
@Singleton
public class ObletiaCallBack @Inject constructor(
    private val wrapperManagerLazy: Lazy<ObletiaWrapperManager>,
) : ObletiaCallback {

    override fun onCompartmentStatusChanged(uid: String?, compartmentID: Int, status: Int) {
        val wrapperManager = wrapperManagerLazy.get()
        // Status codes come from the locker SDK: 1 = opened, 0 = closed
        when (status) {
            1 -> {
                wrapperManager.isOpening.set(false)
                // hasOpened stays true after this point, so a later close is treated as a normal
                // close and not a failed unlock.
                wrapperManager.hasOpened.set(true)
                wrapperManager.sydaTixMutableEventFlow.value = SydaTixState.Open
                wrapperManager.reportAccessEvent(ObletiaEvent.Unlock)
            }
            0 -> {
                wrapperManager.isOpening.set(false)
                // A close that comes without an earlier open status reports UnableToUnlock. For
                // example, a request followed directly by status 0 leaves hasOpened false.
                if (!wrapperManager.hasOpened.get()) {
                    wrapperManager.reportDeviation(ObletiaDeviation.UnableToUnlock)
                }
                wrapperManager.sydaTixMutableEventFlow.value = SydaTixState.Closed
            }
        }
    }

    override fun onFirmwareUpdateInProgress(uid: String?, lockerConstants: Int) {}

    override fun onDataAvailable(uid: String?, hardwareData: JSONObject?) {
        val wrapperManager = wrapperManagerLazy.get()
        // Any hardware data that arrives cancels the pending deviation report.
        wrapperManager.deviationReportTimer.cancel()
    }

    override fun onConnectionStatusChanged(uid: String?, status: Int) {
        val wrapperManager = wrapperManagerLazy.get()
        // Status codes come from the locker SDK: 2 = connected, -7 = disconnected
        when (status) {
            2 -> {
                // The disconnect timer starts at the moment the connection is made.
                wrapperManager.disconnectTimer.start()
                wrapperManager.sydaTixMutableEventFlow.value = SydaTixState.Connected
                wrapperManager.hasConnected.set(true)
            }
            -7 -> {
                // getAndSet(false) reports each flag and clears it in one step, so the next
                // connection starts from false.
                wrapperManager.sydaTixMutableEventFlow.value = SydaTixState.Disconnected(
                    hasOpened = wrapperManager.hasOpened.getAndSet(false),
                    isOpening = wrapperManager.isOpening.getAndSet(false),
                    hasConnected = wrapperManager.hasConnected.getAndSet(false)
                )
            }
        }
    }

    override fun onOpenCompartmentDetected(uid: String?, compartmentId: IntArray?) {}

    override fun onInformativeEventReceive(uid: String?, EventType: Int) {}

    override fun onError(uid: String?, compartmentSpecific: Boolean, reason: Int) {
        val wrapperManager = wrapperManagerLazy.get()
        // A compartment-specific error reports LockedSpaceNotAccessible whatever the reason code
        // is.
        if (compartmentSpecific) {
            wrapperManager.reportDeviation(ObletiaDeviation.LockedSpaceNotAccessible)
        }
        when (reason) {
            -3 -> ErrorReporting.logCrumb("multiple requests were called in parallel")
            -6 -> ErrorReporting.logCrumb("Open compartment was requested multiple times")
            -5 -> ErrorReporting.logCrumb("Wait until prior requests are fulfilled")
            -1 -> ErrorReporting.logCrumb("Invalid data in ObletiaDataModel passed to openCompartment")
            -8 -> ErrorReporting.logCrumb("Tried to open before connected")
            // These error codes end the session
            -15, 8, 19, 133, -9, -10, -11 -> {
                if (reason == -11) {
                    ErrorReporting.logCrumb("Need to get new auth tokens")
                }
                // Only hasConnected is cleared here. hasOpened and isOpening are read without
                // being reset.
                wrapperManager.sydaTixMutableEventFlow.value = SydaTixState.Disconnected(
                    hasOpened = wrapperManager.hasOpened.get(),
                    isOpening = wrapperManager.isOpening.get(),
                    hasConnected = wrapperManager.hasConnected.getAndSet(false)
                )
            }
            else -> { /* No action */ }
        }
    }
}
