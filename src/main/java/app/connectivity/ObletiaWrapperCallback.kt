/*
 * Turns lock client callbacks into changes on ObletiaWrapperManager. It updates the manager's
 * flags (opening, unlocked, requestInFlight), its status flow and its timers, and it asks the
 * manager for deviation reports or feedback. The manager comes through dagger Lazy and is fetched
 * only when a callback arrives. The manager's proxy itself takes this callback, so an eager
 * manager would need itself to be built first. Result and error codes not matched by a branch are
 * ignored.
 */
package app.connectivity

import app.errorreporting.ErrorReporter
import app.lock.ObletiaListener
import app.parcel.api.LockerErrorCode
import app.parcel.api.LockerCommand
import dagger.Lazy
import org.json.JSONObject

class ObletiaWrapperCallback(
    private val obletiaWrapperManagerLazy: Lazy<ObletiaWrapperManager>,
) : ObletiaListener {

    override fun onUnlockResult(
        obletiaId: String?,
        code: Int,
        result: Int,
    ) {
        // Each callback resolves the manager at call time rather than keeping a reference.
        val manager = obletiaWrapperManagerLazy.get()
        when (result) {
            0 -> {
                manager.opening.set(false)
                // Result 0 while the unlocked flag is still false counts as a failed unlock and is
                // reported as UnableToUnlock.
                if (!manager.unlocked.get()) {
                    manager.reportDeviation(LockerErrorCode.UnableToUnlock)
                }
                manager.status.value = ConnectionState.Initial
            }

            1 -> {
                manager.opening.set(false)
                // The unlocked flag is set before handleEvent runs, and later checks such as
                // disconnectIfUnlocked and the connect-timer start rely on it.
                manager.unlocked.set(true)
                manager.status.value = ConnectionState.Failed
                // handleEvent with Unlock cancels the shipment and then sends feedback; both wait
                // until sendObletiaData has supplied data.
                manager.handleEvent(LockerCommand.Unlock)
            }
        }
    }

    override fun onOpenCompartmentResult(
        obletiaId: String?,
        sizeError: Boolean,
        errCode: Int,
    ) {
        val manager = obletiaWrapperManagerLazy.get()
        // The size report is independent of errCode, so one call can both report a deviation and
        // change status.
        if (sizeError) {
            manager.reportDeviation(LockerErrorCode.LockedSpaceNotAccessible)
        }
        when (errCode) {

            -1 ->//invalid data
                ErrorReporter.instance.log2("Invalid data in ObletiaDataModel passed to openCompartment")

            -15, 8, 19, 133, -11, -10, -9 -> {
                if (errCode == -11) {
                    ErrorReporter.instance.log2("Need to get new auth tokens")
                }
                // unlocked and opening pass through unchanged, but requestInFlight is cleared, and
                // its previous value goes into the state.
                manager.status.value = ConnectionState.Disconnected(
                    manager.unlocked.get(),
                    manager.opening.get(),
                    manager.requestInFlight.getAndSet(false)
                )
            }

            -8 -> {//conn not established
                ErrorReporter.instance.log2("Tried to open before connected")
            }

            -3 ->//multiple requests were called in parallel
                ErrorReporter.instance.log2("multiple requests were called in parallel")

            -5 -> {//message sent too early
                ErrorReporter.instance.log2("Wait until prior requests are fulfilled")
            }

            -6 -> {//request was repeated
                ErrorReporter.instance.log2("Open compartment was requested multiple times")
            }
        }
    }

    override fun onConnectionResult(obletiaId: String?, errCode: Int) {
        val manager = obletiaWrapperManagerLazy.get()
        when (errCode) {
            2 -> {
                // The idle timer disconnects after 240 s if the compartment was unlocked.
                manager.idleTimer.start()
                manager.status.value = ConnectionState.Connecting
                manager.requestInFlight.set(true)
            }

            -7 -> {
                // Unlike the branch in onOpenCompartmentResult, this one clears all three flags;
                // each flag's value before clearing is stored in the Disconnected state.
                manager.status.value = ConnectionState.Disconnected(
                    manager.unlocked.getAndSet(false),
                    manager.opening.getAndSet(false),
                    manager.requestInFlight.getAndSet(false)
                )
            }
        }
    }

    override fun onDataReceived(obletiaId: String?, data: IntArray?) {
    }

    override fun onCancelRequest(obletiaId: String?, obletiaResponse: JSONObject?) {
        // Stops the 6 s timeout, so no UnableToUnlock report is emitted for this request.
        obletiaWrapperManagerLazy.get().connectTimer.cancel()
    }

    override fun onStatusChanged(obletiaId: String?, newStatus: Int) {
    }

    override fun onErrorReported(obletiaId: String?, errCode: Int) {
    }
}
