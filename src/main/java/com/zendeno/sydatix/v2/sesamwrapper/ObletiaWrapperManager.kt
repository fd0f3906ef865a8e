/*
 * Drives a single compartment-access session through ObletiaWrapperProxy, publishing progress as
 * SydaTixState and sending access events and deviations to the SydaTix repository. init must run
 * first: it stores the session data in a replayed flow, and connect, openCompartment and both
 * report methods suspend on that flow until data exists. openCompartment arms a six-second timer
 * whose expiry flows through deviationReportTimeOut into a single collector that reports
 * UnableToUnlock. onExit and finish both cancel the timers; onExit also disconnects and clears the
 * state, while finish publishes Finished.
 */
package com.zendeno.sydatix.v2.sesamwrapper

import android.os.CountDownTimer
import com.zendeno.dagger.ApplicationScope
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class ObletiaWrapperManager @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    private val obletiaWrapperProxy: ObletiaWrapperProxy,
    private val sydaTixRepositoryProvider: SydaTixRepositoryProvider
) {

    /**
     * The one-slot buffer lets tryEmit from the timer callback succeed even while the collector is
     * still handling an earlier timeout.
     */
    internal val deviationReportTimeOut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Interval equals duration, so onTick does nothing useful and onFinish fires once, six seconds
     * after start.
     */
    internal val deviationReportTimer = object : CountDownTimer(6000, 6000) {
        override fun onFinish() {
            deviationReportTimeOut.tryEmit(Unit)
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }
    /**
     * Fires once after four minutes and disconnects; onExit and finish cancel it.
     */
    internal val disconnectTimer = object : CountDownTimer(240000, 240000) {
        override fun onFinish() {
            disconnect()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    internal val sydaTixMutableEventFlow = MutableStateFlow<SydaTixState?>(null)
    val sydaTixStateFlow: Flow<SydaTixState> =
        sydaTixMutableEventFlow.filterNotNull()

    /**
     * replay = 1 keeps only the latest init data, so first() returns at once after init and a
     * later init replaces what every later call reads.
     */
    private val dataFlow = MutableSharedFlow<ObletiaWrapperManagerData>(replay = 1)

    val hasConnected = AtomicBoolean(false)
    val isOpening = AtomicBoolean(false)

    val hasOpened = AtomicBoolean(false)
    private val collectorStarted = AtomicBoolean(false)

    suspend fun init(obletiaWrapperManagerData: ObletiaWrapperManagerData) {
        obletiaWrapperProxy.init()
        dataFlow.emit(obletiaWrapperManagerData)
        // Only the first call to init starts the collector, so each timeout is reported once.
        if (collectorStarted.compareAndSet(false, true)) {
            scope.launch {
                deviationReportTimeOut.collect {
                    reportDeviation(ObletiaDeviation.UnableToUnlock)
                }
            }
        }
    }

    fun onExit() {
        disconnect()
        disconnectTimer.cancel()
        deviationReportTimer.cancel()

        // Null is filtered out of sydaTixStateFlow, so subscribers see no new state; it also lets
        // the next connect proceed.
        sydaTixMutableEventFlow.value = null
    }

    fun finish() {
        disconnectTimer.cancel()
        deviationReportTimer.cancel()
        sydaTixMutableEventFlow.value = SydaTixState.Finished
    }

    suspend fun connect() {
        val data = dataFlow.first()
        // Repeated connect calls while already Connecting do not reach the proxy again; any other
        // state, including null after onExit, lets the connection attempt proceed.
        if (sydaTixMutableEventFlow.value != SydaTixState.Connecting) {
            sydaTixMutableEventFlow.value = SydaTixState.Connecting
            obletiaWrapperProxy.connect(data.obletiaDataModel)
        }
    }

    fun disconnect() {
        obletiaWrapperProxy.disconnect()
    }

    suspend fun openCompartment() {
        val data = dataFlow.first()
        isOpening.set(true)
        sydaTixMutableEventFlow.value = SydaTixState.Opening
        obletiaWrapperProxy.openCompartment(data.obletiaDataModel)
        // If the compartment has not opened when the timer runs out, a deviation is reported
        if (!hasOpened.get()) {
            deviationReportTimer.start()
        }
    }

    /**
     * Runs on the application scope, so the caller neither suspends nor waits for data; an Unlock
     * event is also logged as a received open token before the event itself is reported.
     */
    internal fun reportAccessEvent(event: ObletiaEvent) {
        scope.launch {
            val data = dataFlow.first()
            val sydaTixRepository = sydaTixRepositoryProvider()
            if (event == ObletiaEvent.Unlock) {
                sydaTixRepository.logSydaTixOpenTokenReceived(data.itemId.id, data.sydaTixType, data.sydaTixMode)
            }
            val hardwareData = obletiaWrapperProxy.getHardwareData("8.53.2")
            sydaTixRepository.reportAccessEvent(data.itemId.id, event, hardwareData)
        }
    }

    /**
     * Also used by the timeout collector started in init, which passes UnableToUnlock.
     */
    internal fun reportDeviation(deviation: ObletiaDeviation) {
        scope.launch {
            val data = dataFlow.first()
            val sydaTixRepository = sydaTixRepositoryProvider()
            val hardwareData = obletiaWrapperProxy.getHardwareData("8.53.2")
            sydaTixRepository.reportDeviationEvent(data.itemId.id, deviation, hardwareData)
        }
    }
}
