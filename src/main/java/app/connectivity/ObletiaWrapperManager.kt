/*
 * Holds the shared state of one locker session and drives it. sendObletiaData publishes the
 * session data into a replaying flow. receiveObletiaData, connectObletia, handleEvent and
 * reportDeviation all read that flow and wait until it is there. ObletiaWrapperCallback writes the
 * atomic flags and the status flow that these methods read. Two one-shot timers close the loop: a
 * 6 s open timeout ends in an UnableToUnlock report, and a 240 s idle timer ends in a disconnect.
 * reset and resetState stop both timers and leave the status at null or Connected.
 */
package app.connectivity

import android.os.CountDownTimer
import app.parcel.api.LockerErrorCode
import app.parcel.api.LockerCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sydatix.SydaTixRepositorySource
import java.util.concurrent.atomic.AtomicBoolean

class ObletiaWrapperManager(
    private val scope: CoroutineScope,
    private val obletiaWrapperProxy: ObletiaWrapperProxy,
    private val sydaTixRepositoryProvider: SydaTixRepositorySource
) {

    /**
     * One-shot 6 s timer; interval and duration are equal, so onTick does nothing useful.
     */
    val connectTimer = object : CountDownTimer(6000, 6000) {
        override fun onTick(ms: Long) {
        }

        override fun onFinish() {
            // tryEmit succeeds without suspending thanks to extraBufferCapacity = 1; each emission
            // becomes an UnableToUnlock report through the collector set up in sendObletiaData.
            commands.tryEmit(Unit)
        }
    }
    val idleTimer = object : CountDownTimer(240_000, 240_000) {
        override fun onTick(ms: Long) {
        }

        override fun onFinish() = disconnectIfUnlocked()
    }
    /**
     * null means no session; reset returns to it.
     */
    val status: MutableStateFlow<ConnectionState?> = MutableStateFlow(null)
    val commands: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val requestInFlight: AtomicBoolean = AtomicBoolean(false)
    val opening: AtomicBoolean = AtomicBoolean(false)
    val unlocked: AtomicBoolean = AtomicBoolean(false)
    private val collectorStarted: AtomicBoolean = AtomicBoolean(false)

    /**
     * replay = 1 keeps the last data, so first() in the methods below returns at once after
     * sendObletiaData and suspends until then otherwise.
     */
    private val dataChannel = MutableSharedFlow<ObletiaWrapperManagerData>(replay = 1)
    /**
     * Read-only view of status for observers.
     */
    val stateFlow: Flow<ConnectionState?> = status.asStateFlow()

    suspend fun receiveObletiaData() {
        val data = dataChannel.first()
        // The guard keeps repeated calls while Opened from connecting again.
        if (status.value != ConnectionState.Opened) {
            status.value = ConnectionState.Opened
            obletiaWrapperProxy.connect(data.obletiaDataModel)
        }
    }

    fun disconnectIfUnlocked() {
        if (unlocked.get()) {
            obletiaWrapperProxy.disconnect()
        }
    }

    fun resetState() {
        idleTimer.cancel()
        connectTimer.cancel()
        status.value = ConnectionState.Connected
    }

    fun reset() {
        // Disconnecting happens before the status drops to null.
        disconnectIfUnlocked()
        idleTimer.cancel()
        connectTimer.cancel()
        status.value = null
    }

    suspend fun connectObletia() {
        val data = dataChannel.first()
        val request = data.obletiaDataModel
        // opening is set before openCompartment so that a callback arriving during the call sees
        // it.
        opening.set(true)
        status.value = ConnectionState.Closed
        obletiaWrapperProxy.openCompartment(request)
        // When unlocked is already true, no timeout is started.
        if (!unlocked.get()) {
            connectTimer.start()
        }
    }

    /**
     * Returns at once; the launched coroutine waits for session data and the repository.
     */
    fun handleEvent(event: LockerCommand) {
        scope.launch {
            val data = dataChannel.first()
            val repository = sydaTixRepositoryProvider.awaitRepository()
            // Only Unlock also cancels the shipment, and it does so before feedback is sent.
            if (event == LockerCommand.Unlock) {
                repository.cancelShipment(
                    data.itemId,
                    data.sydaTixType,
                    data.sydaTixMode
                )
            }
            repository.sendFeedback(
                data.itemId,
                event,
                obletiaWrapperProxy.getSydaTixVersion("8.66")
            )
        }
    }

    fun reportDeviation(deviation: LockerErrorCode) {
        scope.launch {
            val data = dataChannel.first()
            sydaTixRepositoryProvider.awaitRepository().submitRating(
                data.itemId,
                deviation,
                obletiaWrapperProxy.getSydaTixVersion("8.66")
            )
        }
    }

    suspend fun sendObletiaData(data: ObletiaWrapperManagerData) {
        // unbind registers ObletiaWrapperCallback on the client before the data is published.
        obletiaWrapperProxy.unbind()
        // A later call replaces the replayed data for all following reads.
        dataChannel.emit(data)
        // Only the first call launches the collector, so a single timeout is reported once.
        if (collectorStarted.compareAndSet(false, true)) {
            scope.launch {
                commands.collect {
                    reportDeviation(LockerErrorCode.UnableToUnlock)
                }
            }
        }
    }

}
