/*
 * Sends locker operations either to the injected wrapper or, when the stored preferences ask for a
 * mocked SydaTix, to log lines and simulated events. Each operation reads the preference again, so
 * a change takes effect on the next call. Simulated events go straight into obletiaCallBack, the
 * same listener that init() registers on the real wrapper. Consumers therefore see one event
 * stream whether the hardware is real or mocked.
 */
package com.zendeno.sydatix.v2.sesamwrapper

import android.content.Context
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.sydatix.common.ObletiaWrapperWrapper
import com.zendeno.sydatix.v2.debug.OnCompartmentStatusChanged
import com.zendeno.sydatix.v2.debug.OnConnectionStatusChanged
import com.zendeno.sydatix.v2.debug.OnError
import com.zendeno.sydatix.v2.debug.SydaTixLockerConstant
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@Singleton
class ObletiaWrapperProxy @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val obletiaCallBack: ObletiaCallBack,
    private val obletiaWrapperWrapper: ObletiaWrapperWrapper,
) {

    // No real wrapper when the SydaTix is mocked
    private val currentWrapper: ObletiaWrapperWrapper?
        get() {
            // runBlocking holds the calling thread until the preferences are read, and this
            // happens on every access of currentWrapper.
            return runBlocking {
                when (preferencesRepository.currentPreferences().shouldMockSydaTix) {
                    true -> null
                    false -> obletiaWrapperWrapper
                }
            }
        }

    /**
     * Converts a debug constant into the matching callback. Compartment status always reports
     * compartment 0 with a null uid. Hardware errors are flagged compartment-specific and
     * retryable errors are not, and both pass an empty uid.
     */
    fun setSydaTixHardwareEvent(sydaTixLockerConstant: SydaTixLockerConstant) {
        when (sydaTixLockerConstant) {
            is OnCompartmentStatusChanged -> {
                obletiaCallBack.onCompartmentStatusChanged(
                    uid = null,
                    compartmentID = 0,
                    status = sydaTixLockerConstant.sydatixStatusCode,
                )
            }
            is OnConnectionStatusChanged -> {
                obletiaCallBack.onConnectionStatusChanged(
                    uid = null,
                    status = sydaTixLockerConstant.sydatixStatusCode,
                )
            }
            is OnError.HardwareError -> {
                obletiaCallBack.onError(
                    uid = "",
                    compartmentSpecific = true,
                    reason = sydaTixLockerConstant.sydatixStatusCode,
                )
            }
            is OnError.RetryableError -> {
                obletiaCallBack.onError(
                    uid = "",
                    compartmentSpecific = false,
                    reason = sydaTixLockerConstant.sydatixStatusCode,
                )
            }
        }
    }

    fun init() {
        // The listener is set on the real wrapper even when mocking, since mocked events also go
        // through obletiaCallBack.
        obletiaWrapperWrapper.setListener(obletiaCallBack)
    }

    /**
     * When mocked, this returns the literal "hardwareData" instead of querying any device.
     */
    fun getHardwareData(appVersionName: String) = currentWrapper
        ?.getHardwareData(appVersionName)
        ?: "hardwareData"

    fun connect(dataModelObletia: DataModelObletia) {
        // A null wrapper means mocked. In that case nothing connects and no connected event is
        // emitted; only a log line is written.
        currentWrapper?.connect(dataModelObletia) ?: run {
            Timber.d("Sydatix connecting")
        }
    }

    fun disconnect() {
        currentWrapper?.disconnect() ?: run {
            Timber.d("Sydatix disconnecting")
            // A mocked disconnect still emits StatusDeviceDisconnected, so listeners see the same
            // transition a real device would cause.
            setSydaTixHardwareEvent(OnConnectionStatusChanged.StatusDeviceDisconnected)
        }
    }

    fun openCompartment(dataModelObletia: DataModelObletia) {
        // When mocked, this only logs. Compartment status changes have to be injected separately
        // through setSydaTixHardwareEvent.
        currentWrapper?.openCompartment(dataModelObletia) ?: run {
            Timber.d("Sydatix opening compartment")
        }
    }
}
