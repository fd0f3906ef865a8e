/*
 * Offers a fixed set of simulated locker events, grouped by the simple class name of their event
 * type, and passes a chosen one to the wrapper proxy so a debug screen can inject hardware events.
 * The map is built once per instance and returned as is.
 */
package com.zendeno.sydatix.v2.debug

import androidx.lifecycle.ViewModel
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperProxy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SydatixDebugViewModel @Inject constructor(
    private val obletiaWrapper: ObletiaWrapperProxy,
) : ViewModel() {

    /**
     * Keys come from simpleName, so renaming an event class changes the label a caller sees.
     */
    private val statusesByType: Map<String, List<SydaTixLockerConstant>> = mapOf(
        OnConnectionStatusChanged::class.java.simpleName to listOf(
            OnConnectionStatusChanged.StatusDeviceConnected, OnConnectionStatusChanged.StatusDeviceDisconnected,
        ),
        OnCompartmentStatusChanged::class.java.simpleName to listOf(
            OnCompartmentStatusChanged.StatusCompartmentClose, OnCompartmentStatusChanged.StatusCompartmentOpen,
        ),
        OnError::class.java.simpleName to listOf(
            OnError.HardwareError, OnError.RetryableError,
        ),
    )
    fun getSydaTixLockerConstants(): Map<String, List<SydaTixLockerConstant>> = statusesByType

    fun setSydaTixLockerConstant(sydaTixLockerConstant: SydaTixLockerConstant) {
        obletiaWrapper.setSydaTixHardwareEvent(sydaTixLockerConstant)
    }
}
