/*
 * Turns the SDK's ObletiaCallback notifications into state on SydatixManager. It writes events to
 * sydaTixEventMutableStateFlow, errors to errorFlow and timeouts to timeoutFlow, and sets the
 * hasOpenedBox and hasClosedBox flags. A compartment close counts only after an open has been
 * seen; a close with no earlier open becomes ForcedShutError. onError turns a few codes into
 * Bluetooth or timeout events, and passes codes in errorsToReport, and every hardware error, on to
 * errorFlow.
 */
package com.zendeno.sydatix.manager.sesamcallback

import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydatixManager
import com.zendeno.sydatix.manager.SydatixSdkError
import com.zendeno.sydatix.manager.reportSydatixSdkError
import com.sydatix.infinity.ble.sdk.obletia.ObletiaCallback
import dagger.Lazy
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

// Error codes that are always propagated to the error flow, besides hardware errors.
val errorsToReport = listOf(-3, -5, -6, -1, -14, -13, 8, 133, -10)

/**
 * The manager comes through dagger.Lazy, so it is not fetched when this singleton is built; each
 * callback calls get() to reach it.
 */
@Singleton
class ObletiaCallBackImpl @Inject constructor(private val sydaTixManagerLazy: Lazy<SydatixManager>) : ObletiaCallback {
    override fun onCompartmentStatusChanged(uid: String?, compartmentId: Int, status: Int) {
        Timber.v("Status changed. Uid: $uid, compartmentId $compartmentId, state: $status")
        // Status 1 means open and 0 means close; any other status is only logged.
        when (status) {
            0 -> {
                // For example, status 1 then 0 gives Open then Closed. A 0 with no earlier 1 emits
                // ForcedShutError instead. hasOpenedBox is never reset here, so one open lets
                // every later close through.
                if (sydaTixManagerLazy.get()
                        .hasOpenedBox
                ) {
                    // The flag is set before Closed is published, so a collector that reacts to
                    // Closed already sees hasClosedBox as true.
                    sydaTixManagerLazy.get().hasClosedBox =
                        true
                    sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Closed
                } else {
                    sydaTixManagerLazy.get().errorFlow.tryEmit(SydatixSdkError.ForcedShutError)
                }
            }
            1 -> {
                sydaTixManagerLazy.get().hasOpenedBox = true
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Open
            }
        }
    }

    override fun onConnectionStatusChanged(uid: String?, status: Int) {
        Timber.v("onConnectionStatusChanged, uid: $uid, status: $status")
        Timber.v("eventFlow: $sydaTixManagerLazy.sydaTixEventMutableStateFlow")
        // Status 2 and -7 only change the event state. Status 133 only signals timeoutFlow and is
        // not reported. Any other status, apart from -11, is reported and then dropped.
        when (status) {
            2 -> sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Connected
            -7 -> sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Disconnected
            -11 -> {
                reportSydatixSdkError(status)
                // The first argument is true, so this connection status goes out as a
                // hardware-flagged FlowError.
                sydaTixManagerLazy.get().errorFlow.tryEmit(SydatixSdkError.FlowError(true, status))
            }
            133 -> {
                sydaTixManagerLazy.get().timeoutFlow.tryEmit(Unit)
            }
            else -> {
                reportSydatixSdkError(status)
            }
        }
    }

    override fun onDataAvailable(uid: String?, errorOrSuccess: JSONObject?) {
        // Any data callback, whatever its payload, stops deviationReportTimer; the JSON itself is
        // never read.
        sydaTixManagerLazy.get().deviationReportTimer.cancel()
    }

    override fun onError(uid: String?, isHardwareError: Boolean, errorCode: Int) {
        Timber.e("On error hardware $isHardwareError errorCode: $errorCode")

        // Every code is reported, whether or not it reaches errorFlow below.
        reportSydatixSdkError(errorCode)

        Timber.e("Error from Sydatix SDK: ${if (isHardwareError) {
            "Hardware error"
        } else {
            when (errorCode) {
                -1 -> "Invalid object"
                -14 -> "Permission not granted"
                -13 -> "Permission not granted"
                -6 -> "Request in progress"
                -4 -> "Bluetooth disabled"
                else -> "Unknown error code $errorCode"
            }
        }} ($errorCode)")

        // Only -14, -13, -4 and 133 change the event state; other codes leave it as it is.
        when (errorCode) {
            -14 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.BluetoothStateChange.BluetoothPermissionsNotGranted
            }

            -13 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.BluetoothStateChange.LocationPermissionNotGranted
            }

            -4 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.BluetoothStateChange.BluetoothNotEnabled
            }

            133 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.ConnectionTimeout
            }
        }

        // For example, a non-hardware -4 sets BluetoothNotEnabled but stops here because -4 is not
        // in errorsToReport. Code 133 sets ConnectionTimeout and is also forwarded. With
        // isHardwareError true, any code is forwarded.
        val isClosingError = errorsToReport.contains(errorCode) || isHardwareError

        Timber.v("Should log error: $isClosingError")

        if (!isClosingError) return

        // Propagate error to source
        sydaTixManagerLazy.get().errorFlow.tryEmit(SydatixSdkError.FlowError(isHardwareError, errorCode))
    }

    override fun onFirmwareUpdateInProgress(uid: String?, progress: Int) {
        // Progress is only logged; no manager state changes.
        Timber.v("onFirmwareUpdateInProgress: $progress")
    }

    override fun onInformativeEventReceive(uid: String?, eventId: Int) {
        Timber.v("onInformativeEventReceive: $eventId")
        // Only 700 and 702 change the event state; other event ids are only logged.
        when (eventId) {
            700 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Scanning
            }

            702 -> {
                sydaTixManagerLazy.get().sydaTixEventMutableStateFlow.value = SydaTixEvent.Connecting
            }
        }
    }

    override fun onOpenCompartmentDetected(uid: String?, ids: IntArray?) {
        // A null ids array is logged as an empty list.
        Timber.v("openCompartments: ${ids?.toList().orEmpty()}")
    }

}
