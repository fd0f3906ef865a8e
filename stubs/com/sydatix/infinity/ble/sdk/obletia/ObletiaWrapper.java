// Stand-in for the locker vendor's BLE SDK entry point (com.sydatix.infinity.ble.sdk.obletia.ObletiaWrapper),
// a device SDK that talks to the parcel locker over Bluetooth LE. No locker hardware exists on this host,
// so the stand-in plays the device: the lockers in range are read from the file named by the system
// property `obletia.lockers` (one line per compartment: `<lockerUid> <compartmentId> <challenge> <response>`,
// `#` starts a comment). A locker connects when one of the given auth pairs is one it holds, opens the
// given compartment when that pair belongs to it and reports the door closed a second later (the
// recipient takes the parcel). A wrong key is refused with STATUS_FAILED_AUTH_RESPONSE (-11, reported as the
// connection status and as an error, where the two generations of the app's callback look for it), an unknown
// locker with STATUS_DEVICE_NOT_FOUND (133), opening before connecting with STATUS_DEVICE_NOT_CONNECTED_YET
// (-8). Events arrive on the main looper, as the SDK posts them. Hardware data is the SDK's hardware log.
// Only the members its callers use.
package com.sydatix.infinity.ble.sdk.obletia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sydatix.infinity.ble.sdk.locker.LockerConstants;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelHardware;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Locker;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;

public class ObletiaWrapper {

    private static final long DOOR_CLOSED_AFTER_MS = 1000L;

    private static final HashMap<String, ObletiaCallback> callbackRegistry = new HashMap<>();
    private static ObletiaWrapper instance;

    private final ObletiaCallback callback;
    private final DataModelHardware hardwareData = new DataModelHardware();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String connectedUid;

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
        post(() -> callback.onError("", false, LockerConstants.ERROR_INVALID_OBJECT));
    }

    public void connect(DataModelObletia object) {
        String uid = uidOf(object);
        if (uid.isEmpty()) {
            post(() -> callback.onError(uid, false, LockerConstants.ERROR_INVALID_OBJECT));
            return;
        }
        HashMap<String, Long> keys = lockerKeys(uid);
        if (keys.isEmpty()) {
            post(() -> callback.onError(uid, false, LockerConstants.STATUS_DEVICE_NOT_FOUND));
        } else if (validCompartment(object, keys) == null) {
            refuse(uid);
        } else {
            connectedUid = uid;
            post(() -> callback.onConnectionStatusChanged(uid, LockerConstants.STATUS_DEVICE_CONNECTED));
        }
    }

    public void connectAndOpenCompartment(String jsonObject) {
        connect(jsonObject);
    }

    public void connectAndOpenCompartment(DataModelObletia object) {
        connect(object);
        if (uidOf(object).equals(connectedUid)) {
            openCompartment(object);
        }
    }

    public void openCompartment(String jsonObject) {
        post(() -> callback.onError("", false, LockerConstants.ERROR_INVALID_OBJECT));
    }

    public void openCompartment(DataModelObletia object) {
        String uid = uidOf(object);
        if (!uid.equals(connectedUid)) {
            post(() -> callback.onError(uid, false, LockerConstants.STATUS_DEVICE_NOT_CONNECTED_YET));
            return;
        }
        Long compartment = validCompartment(object, lockerKeys(uid));
        if (compartment == null || !compartment.equals(object.getLocker().getCompartmentId())) {
            refuse(uid);
            return;
        }
        int id = compartment.intValue();
        post(() -> callback.onCompartmentStatusChanged(uid, id, LockerConstants.STATUS_COMPARTMENT_OPEN));
        handler.postDelayed(() -> callback.onCompartmentStatusChanged(uid, id, LockerConstants.STATUS_COMPARTMENT_CLOSE),
                DOOR_CLOSED_AFTER_MS);
    }

    public void disconnect() {
        disconnect(connectedUid == null ? "" : connectedUid);
    }

    public void disconnect(String uid) {
        if (connectedUid == null || !connectedUid.equals(uid)) {
            post(() -> callback.onError(uid, false, LockerConstants.STATUS_DEVICE_NOT_CONNECTED_YET));
            return;
        }
        connectedUid = null;
        post(() -> callback.onConnectionStatusChanged(uid, LockerConstants.STATUS_DEVICE_DISCONNECTED));
    }

    public String getHardwareData() {
        return hardwareData.getJson("").toString();
    }

    public String getHardwareData(String appVersionNumber) {
        return hardwareData.getJson(appVersionNumber).toString();
    }

    // The locker answers a key it doesn't hold with a failed auth response, as a status and as an error.
    private void refuse(String uid) {
        post(() -> {
            callback.onConnectionStatusChanged(uid, LockerConstants.STATUS_FAILED_AUTH_RESPONSE);
            callback.onError(uid, false, LockerConstants.STATUS_FAILED_AUTH_RESPONSE);
        });
    }

    private void post(Runnable event) {
        handler.post(event);
    }

    // The compartment that one of the given auth pairs opens, or null when the locker holds none of them.
    private static Long validCompartment(DataModelObletia object, HashMap<String, Long> keys) {
        Locker locker = object.getLocker();
        if (locker.getAuth() == null) {
            return null;
        }
        for (Auth auth : locker.getAuth()) {
            Long compartment = keys.get(auth.getChallenge() + " " + auth.getResponse());
            if (compartment != null) {
                return compartment;
            }
        }
        return null;
    }

    // The "challenge response" pairs the locker holds, each with the compartment it opens.
    private static HashMap<String, Long> lockerKeys(String uid) {
        HashMap<String, Long> keys = new HashMap<>();
        String file = System.getProperty("obletia.lockers");
        if (file == null || file.isEmpty()) {
            return keys;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 4 && !parts[0].startsWith("#") && parts[0].toUpperCase(Locale.ROOT).equals(uid)) {
                    keys.put(parts[2] + " " + parts[3], Long.parseLong(parts[1]));
                }
            }
        } catch (IOException e) {
            return keys;
        }
        return keys;
    }

    private static String uidOf(DataModelObletia object) {
        if (object == null || object.getLocker() == null || object.getLocker().getLockerUid() == null) {
            return "";
        }
        return object.getLocker().getLockerUid().toUpperCase(Locale.ROOT);
    }
}
