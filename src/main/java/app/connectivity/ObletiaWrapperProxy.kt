/*
 * Puts a switch between ObletiaWrapperManager and the lock client. With the mock preference off,
 * calls pass through to ObletiaClient; with it on, they only log, return fixed text, or feed fake
 * results to ObletiaWrapperCallback. The preference is read again on every call, so a change takes
 * effect on the next call.
 */
package app.connectivity

import android.content.Context
import app.core2.ObletiaClient
import app.lock.OpenRequest
import app.preferences.PreferencesRepository
import kotlinx.coroutines.runBlocking
import sydatix.debug.LockerAccess
import sydatix.debug.SydaTixLockerConstant
import sydatix.debug.LockerState
import sydatix.debug.LockerSize
import app.errorreporting.ErrorLogger

class ObletiaWrapperProxy(
    private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val obletiaCallBack: ObletiaWrapperCallback,
    private val obletiaWrapperWrapper: ObletiaClient
) {

    /**
     * runBlocking blocks the calling thread while the preferences are read.
     */
    private fun loadObletiaWrapper(): ObletiaClient? = runBlocking {
        // With shouldMockSydaTix set, every call below only logs or answers with fixed values
        // instead of talking to the client.
        if (preferencesRepository.readData().shouldMockSydaTix) {
            null
        } else {
            obletiaWrapperWrapper
        }
    }

    fun connect(dataModelObletia: OpenRequest) {
        val obletiaClient = loadObletiaWrapper()
        if (obletiaClient != null) {
            obletiaClient.updateDataModel(dataModelObletia)
        } else {
            ErrorLogger.instance.log("Sydatix connecting")
        }
    }

    fun disconnect() {
        val obletiaClient = loadObletiaWrapper()
        if (obletiaClient != null) {
            obletiaClient.sync()
        } else {
            ErrorLogger.instance.log("Sydatix disconnecting")
            // In mock mode, a disconnect is simulated by sending LockerAccessDenied's code to
            // onConnectionResult.
            dispatchLockerConstant(LockerAccess.LockerAccessDenied)
        }
    }

    fun getSydaTixVersion(appVersionName: String): String {
        val obletiaClient = loadObletiaWrapper()
        return if (obletiaClient != null) {
            // The same placeholder is returned when the client gives null and in mock mode.
            obletiaClient.getHardwareData(appVersionName) ?: "hardwareData"
        } else {
            "hardwareData"
        }
    }

    fun unbind() {
        // Unlike the other methods, this one always uses the real client, whatever the mock
        // setting.
        obletiaWrapperWrapper.setCallback(obletiaCallBack)
    }

    fun openCompartment(dataModelObletia: OpenRequest) {
        val obletiaClient = loadObletiaWrapper()
        if (obletiaClient != null) {
            obletiaClient.submitDataModel(dataModelObletia)
        } else {
            ErrorLogger.instance.log("Sydatix opening compartment")
        }
    }

    fun dispatchLockerConstant(sydaTixLockerConstant: SydaTixLockerConstant) {
        val callBack = obletiaCallBack
        // LockerState codes go in as unlock results with code 0. LockerAccess codes go in as
        // connection results. The two size constants go in as compartment results, with sizeError
        // true for small and false for large.
        when (sydaTixLockerConstant) {
            is LockerState -> callBack.onUnlockResult(
                null,
                0,
                sydaTixLockerConstant.code
            )

            is LockerAccess -> callBack.onConnectionResult(
                null,
                sydaTixLockerConstant.code
            )

            is LockerSize.LockerSizeSmall -> callBack.onOpenCompartmentResult(
                "",
                true,
                sydaTixLockerConstant.code
            )

            is LockerSize.LockerSizeLarge -> callBack.onOpenCompartmentResult(
                "",
                false,
                sydaTixLockerConstant.code
            )
        }
    }

}
