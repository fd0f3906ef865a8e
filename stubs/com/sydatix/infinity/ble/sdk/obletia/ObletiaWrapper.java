// Stand-in for the locker vendor's BLE SDK entry point (com.sydatix.infinity.ble.sdk.obletia.ObletiaWrapper),
// a device SDK that talks to the parcel locker over Bluetooth LE. Its internals (GATT callback and
// request-timeout handling) are not in this tree and no locker hardware exists on this host, so the
// stand-in reaches no device: connecting or opening reports ERROR_BLUETOOTH_DISABLE (-4) through the
// callback, disconnecting reports STATUS_DEVICE_NOT_CONNECTED_YET (-8), and hardware data is the SDK's
// empty hardware log. Only the members its callers use.
package com.sydatix.infinity.ble.sdk.obletia;

import android.content.Context;

import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelHardware;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia;

import java.util.HashMap;

public class ObletiaWrapper {

    private static final int ERROR_BLUETOOTH_DISABLE = -4;
    private static final int STATUS_DEVICE_NOT_CONNECTED_YET = -8;

    private static final HashMap<String, ObletiaCallback> callbackRegistry = new HashMap<>();
    private static ObletiaWrapper instance;

    private final ObletiaCallback callback;
    private final DataModelHardware hardwareData = new DataModelHardware();

    private ObletiaWrapper(ObletiaCallback callback) {
        this.callback = callback;
    }

    public static ObletiaWrapper getInstance(Context context, ObletiaCallback obletiaCallback, String logType) {
        return getInstance(context, obletiaCallback, true, logType);
    }

    public static ObletiaWrapper getInstance(Context context, ObletiaCallback obletiaCallback, boolean bulkScanning, String logType) {
        // As in the SDK, the first caller's callback receives the events; later ones are only stored.
        if (instance == null) {
            instance = new ObletiaWrapper(obletiaCallback);
        }
        callbackRegistry.put(logType, obletiaCallback);
        return instance;
    }

    public void connect(String jsonObject) {
        callback.onError("", false, ERROR_BLUETOOTH_DISABLE);
    }

    public void connect(DataModelObletia object) {
        callback.onError(uidOf(object), false, ERROR_BLUETOOTH_DISABLE);
    }

    public void connectAndOpenCompartment(String jsonObject) {
        connect(jsonObject);
    }

    public void connectAndOpenCompartment(DataModelObletia object) {
        connect(object);
    }

    public void openCompartment(String jsonObject) {
        callback.onError("", false, ERROR_BLUETOOTH_DISABLE);
    }

    public void openCompartment(DataModelObletia object) {
        callback.onError(uidOf(object), false, ERROR_BLUETOOTH_DISABLE);
    }

    public void disconnect() {
        callback.onError("", false, STATUS_DEVICE_NOT_CONNECTED_YET);
    }

    public void disconnect(String uid) {
        callback.onError(uid, false, STATUS_DEVICE_NOT_CONNECTED_YET);
    }

    public String getHardwareData() {
        return hardwareData.getJson("").toString();
    }

    public String getHardwareData(String appVersionNumber) {
        return hardwareData.getJson(appVersionNumber).toString();
    }

    private static String uidOf(DataModelObletia object) {
        if (object == null || object.getLocker() == null || object.getLocker().getLockerUid() == null) {
            return "";
        }
        return object.getLocker().getLockerUid().toUpperCase();
    }
}
