/*
 * Holds one instance of the SDK's Bluetooth wrapper and relays each of its seven callback events
 * unchanged to a single listener. The anonymous callback reads the listener field only when an
 * event fires, so the field can be declared below it. setListener must run before the first event,
 * or reading the lateinit field throws UninitializedPropertyAccessException. Each later
 * setListener call replaces the earlier listener. connect, openCompartment, disconnect and
 * getHardwareData pass straight through to the SDK instance.
 */
package com.zendeno.sydatix.common

import android.content.Context
import com.sydatix.infinity.ble.sdk.obletia.ObletiaCallback
import com.sydatix.infinity.ble.sdk.obletia.ObletiaWrapper
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * As a Hilt singleton, the app shares one SDK instance and one listener slot.
 */
@Singleton
class ObletiaWrapperWrapper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Built once when this class is constructed, using the application context rather than an
     * activity context.
     */
    private val obletiaWrapper = ObletiaWrapper.getInstance(
        context,
        object : ObletiaCallback {
            override fun onCompartmentStatusChanged(id: String?, status: Int, errorCode: Int) {
                callback.onCompartmentStatusChanged(id, status, errorCode)
            }

            override fun onConnectionStatusChanged(id: String?, status: Int) {
                callback.onConnectionStatusChanged(id, status)
            }

            override fun onDataAvailable(id: String?, json: JSONObject?) {
                callback.onDataAvailable(id, json)
            }

            override fun onError(id: String?, isConnected: Boolean, errorCode: Int) {
                callback.onError(id, isConnected, errorCode)
            }

            override fun onFirmwareUpdateInProgress(id: String?, percentage: Int) {
                callback.onFirmwareUpdateInProgress(id, percentage)
            }

            override fun onInformativeEventReceive(id: String?, eventCode: Int) {
                callback.onInformativeEventReceive(id, eventCode)
            }

            override fun onOpenCompartmentDetected(id: String?, compartments: IntArray?) {
                callback.onOpenCompartmentDetected(id, compartments)
            }
        },
        false,
        ObletiaWrapperWrapper::class.java.name
    )

    // Receives every SDK event; set through setListener
    private lateinit var callback: ObletiaCallback

    fun setListener(callback: ObletiaCallback) {
        this.callback = callback
    }

    fun disconnect() = obletiaWrapper.disconnect()
    fun connect(dataModelObletia: DataModelObletia) = obletiaWrapper.connect(dataModelObletia)
    fun openCompartment(dataModelObletia: DataModelObletia) = obletiaWrapper.openCompartment(dataModelObletia)
    fun getHardwareData(appVersionName: String): String = obletiaWrapper.getHardwareData(appVersionName)
}
