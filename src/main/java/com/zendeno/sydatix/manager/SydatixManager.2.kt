/*
 * Connects to a Bluetooth locker through a proxy, opens a compartment, disconnects, and saves
 * access events and deviations for background workers to upload. Connect and open do not use
 * return values from the proxy. They wait on the public state flow for the expected event and race
 * that wait against the first value on errorFlow, and connect also watches timeoutFlow. Proxy
 * calls from open, connect and disconnect all run on one handler-thread dispatcher. A successful
 * open marks the parcel token used and saves an unlock event 7 seconds later.
 */
package com.zendeno.sydatix.manager

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.obletia.ObletiaAccessDeviationWorker
import com.zendeno.obletia.ObletiaAccessEventWorker
import com.zendeno.obletia.ObletiaSyncRepository
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.manager.sesamwrapper.ObletiaWrapperProxy
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Singleton
class SydatixManager @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    @ApplicationContext private val context: Context,
    private val obletiaSyncRepository: ObletiaSyncRepository,
    private val obletiaWrapperProxyLazy: Lazy<ObletiaWrapperProxy>,
    private val sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
) {
    /**
     * This is built lazily, so the timer is first created when openLocker reads it, and openLocker
     * runs on the handler dispatcher. When the 6000 ms run ends, onFinish signals
     * deviationReportTimeOut with tryEmit, which never suspends. If nothing is collecting at that
     * moment, the signal is lost.
     */
    private val deviationReportTimerLazy = lazy {
        object : CountDownTimer(6000L, 6000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                deviationReportTimeOut.tryEmit(Unit)
            }
        }
    }

    /**
     * The waits use first(), which checks the current value at once. For that reason disconnect
     * resets this to Disconnected; otherwise a leftover Connected or Open would end the next wait
     * immediately.
     */
    val sydaTixEventMutableStateFlow = MutableStateFlow<SydaTixEvent>(SydaTixEvent.Disconnected)
    /**
     * These flows have no replay, so a timeout or error emitted before a waiter subscribes is
     * dropped. The single extra buffer slot lets one emit go through without suspending while the
     * subscriber is busy.
     */
    val timeoutFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.SUSPEND)
    val errorFlow = MutableSharedFlow<SydatixSdkError>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.SUSPEND)
    val sydaTixEventFlow: Flow<SydaTixEvent> = sydaTixEventMutableStateFlow.asStateFlow()
    /**
     * Concurrent open calls queue on this lock. The 20-second timeout in open also counts the time
     * spent waiting here.
     */
    private val openLockerMutex = Mutex()
    internal val deviationReportTimeOut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Both flags are set back to false in disconnect.
     */
    var hasOpenedBox = false
    var hasClosedBox = false

    // Calls into the Bluetooth SDK run on a dedicated handler thread.
    private val handlerDispatcherLazy: kotlin.Lazy<HandlerDispatcher> = lazy {
        // The thread must be started before its looper is read. The thread is never quit, so it
        // lives as long as this singleton.
        val handlerThread = HandlerThread("sydatix-bt-worker").apply { start() }
        Handler(handlerThread.looper).asCoroutineDispatcher("sydatix-bt-worker")
    }

    private val dispatcher: HandlerDispatcher get() = handlerDispatcherLazy.value

    val deviationReportTimer: CountDownTimer get() = deviationReportTimerLazy.value

    fun init() {
        obletiaWrapperProxyLazy.get().init()
    }

    /**
     * Returns Success once the state reaches Open. If neither Open nor an error arrives within
     * 20000 ms, withTimeout cancels openLocker and the result is OpenTimeout. Errors of any other
     * type propagate to the caller.
     */
    suspend fun open(parcelId: String): Either<SydatixSdkError, Unit> {
        return withContext(dispatcher) {
            try {
                withTimeout(20_000L) {
                    openLocker(parcelId)
                }
                Either.Success(Unit)
            } catch (e: TimeoutCancellationException) {
                Either.Error(SydatixSdkError.OpenTimeout)
            } catch (sdkError: SydatixSdkError) {
                Either.Error(sdkError)
            }
        }
    }

    /**
     * Has no timeout. It ends only when the state reaches Connected or errorFlow delivers an
     * error.
     */
    suspend fun connect(parcelId: String): Either<SydatixSdkError, Unit> {
        return withContext(dispatcher) {
            try {
                connectToLocker(parcelId)
                Either.Success(Unit)
            } catch (sdkError: SydatixSdkError) {
                Either.Error(sdkError)
            }
        }
    }

    /**
     * State and flags are reset before the proxy disconnect, so any waiter sees Disconnected right
     * away.
     */
    suspend fun disconnect() {
        hasClosedBox = false
        hasOpenedBox = false
        sydaTixEventMutableStateFlow.value = SydaTixEvent.Disconnected
        withContext(dispatcher) {
            obletiaWrapperProxyLazy.get().disconnect()
        }
    }

    private suspend fun connectToLocker(parcelId: String) = coroutineScope {
        val sydaTixSupportRepository = sydaTixSupportRepositoryProvider.getSupportRepository()
        val sydatixCredentials = sydaTixSupportRepository.getSydaTixCredentials(itemId = parcelId)
        // Credentials are fetched and converted once, then reused on every retry below.
        val obletiaCredentials = sydatixCredentials.toObletiaDataModel()

        // All three children are posted in order on the single handler thread. This watcher and
        // the error watcher reach their first() suspension before connectJob calls connect, so an
        // error emitted right after connect is not missed.
        val obletiaWrapperConnectJob = async {
            sydaTixEventMutableStateFlow.first {
                Timber.v("event: $it")
                it == SydaTixEvent.Connected
            }
        }

        // Throwing here fails the coroutineScope. That cancels the Connected wait and the retry
        // loop, and connect catches the error and returns it.
        val errorJob = launch {
            val error = errorFlow.first()
            sydaTixEventMutableStateFlow.value = SydaTixEvent.ConnectionFailure
            reportDeviationToBackend(parcelId, error.toObletiaDeviation())
            throw error
        }

        // Retries the connection every time the SDK reports a timeout.
        val connectJob = launch {
            // There is no retry limit. The loop ends only when it is cancelled after Connected or
            // when the error watcher fails the scope.
            while (true) {
                obletiaWrapperProxyLazy.get().connect(obletiaCredentials)
                timeoutFlow.first()
                Timber.v("Got timeout, trying to connect again")
            }
        }

        // The loop and the watcher never finish on their own. Without these cancels,
        // coroutineScope would wait for them forever.
        obletiaWrapperConnectJob.await()
        connectJob.cancel()
        errorJob.cancel()
    }

    private suspend fun openLocker(parcelId: String): Unit = coroutineScope {
        openLockerMutex.withLock {
            val sydaTixSupportRepository = sydaTixSupportRepositoryProvider.getSupportRepository()
            val sydatixCredentials = sydaTixSupportRepository.getSydaTixCredentials(itemId = parcelId)

            val obletiaWrapperConnectJob = async {
                sydaTixEventMutableStateFlow.first {
                    it == SydaTixEvent.Open
                }
            }

            val errorJob = launch {
                val error = errorFlow.first()
                sydaTixEventMutableStateFlow.value = SydaTixEvent.CompartmentOpenFail
                reportDeviationToBackend(parcelId, error.toObletiaDeviation())
                throw error
            }
            // Starts the 6-second deviationReportTimeOut countdown from the moment the open
            // begins.
            deviationReportTimer.start()

            obletiaWrapperProxyLazy.get().openCompartment(sydatixCredentials.toObletiaDataModel())
            sydaTixEventMutableStateFlow.value = SydaTixEvent.Opening

            // The token is marked used only after Open is seen. An error or timeout before that
            // leaves the token unused.
            obletiaWrapperConnectJob.await()
            sydaTixSupportRepositoryProvider.getSupportRepository().markParcelTokenAsUsed(parcelId)
            errorJob.cancel()

            // Reports the unlock event once the compartment has had time to open.
            applicationScope.launch {
                delay(7_000L)
                reportAccessEventToBackend(
                    parcelId,
                    ObletiaEvent.Unlock,
                )
            }
        }
    }

    /**
     * Runs on the caller's context. Here that means the applicationScope coroutine, not the
     * handler dispatcher. It sets CompartmentOpenTokenReceived before persisting, then schedules
     * the upload worker.
     */
    suspend fun reportAccessEventToBackend(itemId: String, event: ObletiaEvent) {
        val token = obletiaWrapperProxyLazy.get().getHardwareData("8.53.2")
        Timber.v("Got response token")
        sydaTixEventMutableStateFlow.value = SydaTixEvent.CompartmentOpenTokenReceived
        obletiaSyncRepository.persistAccessEventData(
            targetId = itemId,
            hardwareData = token,
            accessEvent = event,
        )
        ObletiaAccessEventWorker.scheduleWorkRequest(context)
    }

    private suspend fun reportDeviationToBackend(
        itemId: String,
        deviation: ObletiaDeviation
    ) {
        // The hardware data is fetched in the caller's coroutine, which is the error watcher.
        // Persisting runs in applicationScope because the caller throws right after this returns,
        // which cancels its scope but not this launch.
        val token = obletiaWrapperProxyLazy.get().getHardwareData("8.53.2")
        Timber.v("Reporting deviation: $deviation")
        applicationScope.launch {
            obletiaSyncRepository.persistAccessDeviationData(
                targetId = itemId,
                accessDeviation = deviation,
                hardwareData = token,
            )
            ObletiaAccessDeviationWorker.scheduleWorkRequest(context)
        }
    }
}
