/*
 * Stands between the app and the SDK wrapper so the app can run without hardware. When the
 * shouldMockSydaTix preference is true, device calls do nothing. Events can then be fed in through
 * setSydaTixHardwareEvent, which calls the same ObletiaCallBackImpl the SDK reports to. Call init
 * before connecting so the wrapper sends its callbacks to that implementation.
 */
package com.zendeno.sydatix.manager.sesamwrapper

import android.content.Context
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.sydatix.common.ObletiaWrapperWrapper
import com.zendeno.sydatix.manager.sesamcallback.ObletiaCallBackImpl
import com.zendeno.sydatix.ui.debug.OnCompartmentStatusChanged
import com.zendeno.sydatix.ui.debug.OnConnectionStatusChanged
import com.zendeno.sydatix.ui.debug.OnError
import com.zendeno.sydatix.ui.debug.OnInformativeEventReceive
import com.zendeno.sydatix.ui.debug.SydaTixHardwareEvent
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ObletiaWrapperProxy @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val obletiaWrapperWrapper: ObletiaWrapperWrapper,
    private val obletiaCallBackImpl: ObletiaCallBackImpl,
) {

    // Null when the SydaTix hardware is mocked.
    private val obletiaWrapperToUse: ObletiaWrapperWrapper?
        get() = runBlocking {
            // The preference is read on every access and blocks the calling thread until it
            // arrives, so a change in the mock setting applies from the next call.
            return@runBlocking when (preferencesRepository.currentPreferences().shouldMockSydaTix) {
                true -> null
                false -> obletiaWrapperWrapper
            }
        }

    fun connect(dataModelObletia: DataModelObletia) {
        obletiaWrapperToUse?.connect(dataModelObletia)
    }

    @Suppress("DEPRECATION")
    fun disconnect() {
        // When mocked, a disconnect is faked through the callback, so the event flow still
        // receives Disconnected.
        obletiaWrapperToUse?.disconnect() ?: run {
            Timber.d("Sydatix disconnecting")
            setSydaTixHardwareEvent(OnConnectionStatusChanged.STATUS_DEVICE_DISCONNECTED)
        }
    }

    fun getHardwareData(appVersionName: String): String {
        // When mocked, the literal "hardwareData" is returned.
        return obletiaWrapperToUse?.getHardwareData(appVersionName) ?: "hardwareData"
    }

    fun init() {
        // This uses the field directly rather than obletiaWrapperToUse, so the listener is set
        // even when mocked.
        obletiaWrapperWrapper.setListener(obletiaCallBackImpl)
    }

    fun openCompartment(dataModelObletia: DataModelObletia) {
        obletiaWrapperToUse?.openCompartment(dataModelObletia)
    }

    fun setSydaTixHardwareEvent(sydaTixHardwareEvent: SydaTixHardwareEvent) {
        // Each event's sydatixStatusCode is passed on as the status, with no uid and compartment
        // 0. For example, feeding OnCompartmentStatusChanged with 1 and then 0 gives Open and then
        // Closed.
        when (sydaTixHardwareEvent) {
            is OnCompartmentStatusChanged -> {
                obletiaCallBackImpl.onCompartmentStatusChanged(null, 0, sydaTixHardwareEvent.sydatixStatusCode)
            }

            is OnInformativeEventReceive -> {
                obletiaCallBackImpl.onInformativeEventReceive("", sydaTixHardwareEvent.sydatixStatusCode)
            }

            is OnConnectionStatusChanged -> {
                obletiaCallBackImpl.onConnectionStatusChanged(null, sydaTixHardwareEvent.sydatixStatusCode)
            }

            is OnError -> {
                // The hardware flag is always true, so every injected error code reaches
                // errorFlow.
                obletiaCallBackImpl.onError("", true, sydaTixHardwareEvent.sydatixStatusCode)
            }
        }
    }

}
