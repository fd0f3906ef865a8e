/*
 * Drives a BLE locker session over the locker manager. The model, either parsed or as Base64 gzip
 * JSON, must pass permission, location and adapter checks. Then the device is connected and the
 * model's challenge/response pairs are tried one at a time. Firmware tokens are written when the
 * model lists them, and after a 1600 ms timer the parcel token opens the compartment. Public calls
 * set flags and send only the first command; the LockerCallback and RequestTimeoutCallback
 * overrides read those flags and the manager's UID sets to choose each next step, and outcomes
 * reach ObletiaCallback as integer codes.
 */
package com.sydatix.infinity.ble.sdk.obletia;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.sydatix.infinity.ble.sdk.communication.CommunicationManager;
import com.sydatix.infinity.ble.sdk.communication.requestTimeout.RequestTimeoutCallback;
import com.sydatix.infinity.ble.sdk.communication.requestTimeout.RequestTimeoutHandler;
import com.sydatix.infinity.ble.sdk.locker.LockerCallback;
import com.sydatix.infinity.ble.sdk.locker.SydaTixLockerManager;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelBasic;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelHardware;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia;
import com.sydatix.infinity.ble.sdk.obletia.datamodels.SdkConfig;
import com.sydatix.infinity.ble.sdk.utils.BleUtils;
import com.sydatix.infinity.ble.sdk.utils.JsonConverter;
import com.sydatix.infinity.ble.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is handed to the locker manager as its LockerCallback and to each
 * RequestTimeoutHandler as its RequestTimeoutCallback, so every device event and timer expiry
 * comes back through the overrides at the end of this class, which decide the next command.
 */
public class ObletiaWrapper implements LockerCallback, RequestTimeoutCallback {

    /**
     * Holds callbacks keyed by logType; every getInstance call stores its callback here, but only
     * the callback passed to the first call becomes the callback field that all events below
     * report to.
     */
    private static HashMap callbackRegistry = new HashMap<String, ObletiaCallback>();
    private static ObletiaWrapper instance;

    private ObletiaCallback callback;
    private SydaTixLockerManager lockerManager;
    /**
     * Maps "challenge : response" keys to whether that pair has already been sent; a value turns
     * true just before the pair is written, so true means tried, not accepted.
     */
    private HashMap<String, Boolean> authResults;
    private Context context = null;
    private DataModelHardware hardwareData = new DataModelHardware();
    /**
     * Set by connectAndOpenCompartment and read when a connection reaches status 2 to start the
     * open; cleared on every failure path and by the adapter-off handler.
     */
    private boolean openAfterConnect = false;
    /**
     * Makes openCompartment refuse a second call with -6 from the moment authentication or the
     * open starts until an error, a compartment status or a disconnect clears it.
     */
    private boolean openCompartmentInProgress = false;
    /**
     * True while an adapter restart caused by repeated 133 errors is running; the receiver reads
     * it to turn the adapter back on and reconnect, and a status 2 from the targeted UID clears
     * it.
     */
    private boolean bleRebootPending = false;
    /**
     * Makes the next status-2 connection run internalOpenCompartment instead of only reporting;
     * set when an open must connect first or after a failed authentication.
     */
    private boolean reopenCompartmentInProgress = false;
    /**
     * True from the first firmware token write until the final status frame or an error code 2;
     * while true, onError forwards errors without touching the open flow.
     */
    private boolean firmwareUpdateInProgress;
    /**
     * Reconnects allowed after error 133; the post-increment check lets counts 0, 1 and 2 pass, so
     * three reconnects are tried before the error is handled as final.
     */
    private static int maxConnectionRetries = 3;
    /**
     * Delay of the COMMAND_EXECUTION_INITIAL_DELAY timer between a successful authentication or
     * firmware update and the write of the parcel token.
     */
    private final int requestTimeoutMillis = 1600;
    private SdkConfig sdkConfig = new SdkConfig();
    private String lastParcelToken = "";
    /**
     * Reset to 0 whenever connect, openCompartment or internalOpenCompartment starts a new
     * attempt.
     */
    private int connectionRetryCount = 0;
    /**
     * Counts open results with state 0 that were retried in onCompartmentStatusChanged; reset
     * together with the connection counter.
     */
    private int openRetryCount = 0;
    /**
     * Raised when the open command is written; only while it is true does a state 0 result trigger
     * a resend.
     */
    private boolean openRetryPending = false;
    /**
     * Position of the next firmware token to write; each write advances it, and it restarts at 0
     * on every openCompartment call and when connect switches to another locker.
     */
    private int firmwareIndex = 0;
    /**
     * Locker currently handled; its UID is upper-cased in place, and most callbacks compare
     * incoming UIDs with it.
     */
    private DataModelObletia currentObletia;
    /**
     * Cleared when any compartment status arrives; delayed positive error codes in onError are
     * dropped once it is false.
     */
    private boolean compartmentOpenActive = true;
    /**
     * At most one initial-delay timer is live: scheduleOpenCompartment cancels the previous one
     * before replacing it.
     */
    private RequestTimeoutHandler requestTimeoutHandler = null;
    private BroadcastReceiver bluetoothStateReceiver = null;
    /**
     * Service point of the current model; a different id in a new model disconnects and forgets
     * every relevant device and clears recorded hardware data.
     */
    private String servicePointId = "";
    /**
     * Joins a challenge and its response into one authResults key, which authenticateNextAuth
     * splits again; String.split takes a regex, and this text has no special characters, so it
     * matches literally.
     */
    private final String separator = " : ";

    /**
     * Creates the shared instance with bulk scanning on; later calls ignore the context and only
     * record their callback under logType.
     */
    public static ObletiaWrapper getInstance(Context context, ObletiaCallback obletiaCallback, String logType) {
        if (instance == null) {
            instance = new ObletiaWrapper(context, obletiaCallback, true, logType);
        } else {
            callbackRegistry.put(logType, obletiaCallback);
        }

        return instance;
    }

    /**
     * The first call decides whether the locker manager scans in bulk; later calls cannot change
     * that choice.
     */
    public static ObletiaWrapper getInstance(Context context, ObletiaCallback obletiaCallback, boolean bulkScanning, String logType) {
        if (instance == null) {
            instance = new ObletiaWrapper(context, obletiaCallback, bulkScanning, logType);
        } else {
            callbackRegistry.put(logType, obletiaCallback);
        }

        return instance;
    }

    /**
     * Connects with the intelligent locking device without opening its compartment.
     *
     * @param jsonObject Base64 encoded, gzip compressed JSON string of the data model
     */
    public void connect(String jsonObject) {

        DataModelObletia obletia;

        // An empty string is rejected with -1 before decoding, and openAfterConnect is cleared so
        // a failed connectAndOpenCompartment leaves no open pending.
        if (TextUtils.isEmpty(jsonObject)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            openAfterConnect = false;
            callback.onError("", false, -1);
            return;
        }

        // Bad Base64, non-gzip data and unparsable JSON all land in this catch and map to the same
        // -1 code.
        try {
            obletia = JsonConverter.convertJson(decompress(jsonObject));
        } catch (Exception e) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            Logger.logEvent("LockerSdk", "connect: Json Exception", e.getMessage());
            openAfterConnect = false;
            callback.onError("", false, -1);
            return;
        }

        connect(obletia);
    }

    /**
     * Connects with the intelligent locking device without opening its compartment.
     *
     * @param object data model OBLETIA object
     */
    public void connect(DataModelObletia object) {
        Logger.logEvent("LockerSdk", "Wrapper connect executed");
        // The requested-open flag is copied and then cleared at once, so every early return below
        // leaves it false.
        final boolean openRequested = openAfterConnect;
        openAfterConnect = false;
        if (!isValidObletia(object)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            callback.onError("", false, -1);
            return;
        }

        final String newUid = object.getLocker().getLockerUid().toUpperCase();

        // The checks run in a fixed order: connection already running (-5), location permission
        // (-13), location services (-12), Bluetooth permission (-14), adapter on (-4). The first
        // failure is reported and no state changes.
        if (lockerManager.isConnectionInProgress(newUid)) {
            callback.onError(newUid, false, -5);
            Logger.logEvent("LockerSdk", "connection in progress error code: -5, uid: " + newUid);
            return;
        }

        if (isLocationPermissionMissing(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_LOCATION_PERMISSION_NOT_GRANTED: -13, uid: " + newUid);
            callback.onError(newUid, false, -13);
            return;
        }

        if (!isLocationServiceEnabled(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_LOCATION_SERVICES_DISABLE: -12, uid: " + newUid);
            callback.onError(newUid, false, -12);
            return;
        }

        if (isBluetoothPermissionMissing(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_BLUETOOTH_PERMISSION_NOT_GRANTED: -14, uid: " + newUid);
            callback.onError(newUid, false, -14);
            return;
        }

        if (!isBluetoothEnabled()) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_BLUETOOTH_DISABLE: -4, uid: " + newUid);
            callback.onError(newUid, false, -4);
            return;
        }

        // openAfterConnect is restored only once the checks above have passed.
        this.openAfterConnect = openRequested;

        // Firmware progress survives a reconnect to the same locker but restarts for a different
        // one; getCurrentLockerUid yields null when no valid model is held, which never equals
        // newUid.
        if (!TextUtils.equals(newUid, getCurrentLockerUid())) {
            firmwareIndex = 0;
        }

        currentObletia = object;
        // Upper-cases the UID inside the caller's model, so later getLockerUid calls on
        // currentObletia match newUid.
        currentObletia.getLocker().setLockerUid(currentObletia.getLocker().getLockerUid().toUpperCase());
        sdkConfig = currentObletia.getSdkConfig();

        String newSpId = "";

        if (sdkConfig != null) {
            newSpId = sdkConfig.getSpId();
        }

        Logger.logEvent("LockerSdk", "currentServicePointID: " + servicePointId + ", newSpId: " + newSpId + ", uid: " + newUid);

        // Moving to another service point drops every device of the old one before the new locker
        // is handled: scanning stops, relevant devices are disconnected, the relevant set is
        // emptied and hardware data is cleared.
        if (!TextUtils.equals(servicePointId, newSpId)) {
            lockerManager.stopScan();
            disconnectRelevantDevices();
            lockerManager.getRelevantUIDs().clear();
            Logger.logEvent("LockerSdk", "clearLogType: SERVICE_POINT");
            servicePointId = newSpId;
            hardwareData.clearData(true);
        }

        // Already connected: either open at once, where openCompartment passes its -8 check
        // because a UID is connected, or report status 2 again without touching the link.
        if (lockerManager.getConnectedUIDs().contains(newUid)) {

            if (openAfterConnect) {
                Logger.logEvent("LockerSdk", "isConnectAndOpenCompartmentExecuted: " + openAfterConnect + ", uid: " + newUid);
                openAfterConnect = false;
                openCompartment(object);
            } else {
                callback.onConnectionStatusChanged(newUid, 2);
                Logger.logEvent("LockerSdk", "hardware already connected", newUid);
            }

        } else {
            // New connection: stale authentication marks for this UID are removed and both retry
            // counters restart; the outcome arrives through onConnectionStatusChanged.
            lockerManager.startScan();
            lockerManager.getAuthExecutedUIDs().remove(newUid);
            lockerManager.getAuthenticatedUIDs().remove(newUid);
            openRetryCount = 0;
            connectionRetryCount = 0;
            lockerManager.connect(newUid);
        }
    }

    /**
     * Connects with the intelligent locking device and opens the compartment immediately after establishing the connection.
     *
     * @param jsonObject Base64 encoded, gzip compressed JSON string of the data model
     */
    public void connectAndOpenCompartment(String jsonObject) {
        Logger.logEvent("LockerSdk", "Wrapper connectAndOpenCompartment executed");
        // The flag must be set before connect, which captures and clears it at entry and restores
        // it only after all its checks pass.
        openAfterConnect = true;
        connect(jsonObject);
    }

    /**
     * Connects with the intelligent locking device and opens the compartment immediately after establishing the connection.
     *
     * @param object data model OBLETIA object
     */
    public void connectAndOpenCompartment(DataModelObletia object) {
        Logger.logEvent("LockerSdk", "Wrapper connectAndOpenCompartment executed");
        openAfterConnect = true;
        connect(object);
    }

    /**
     * Disconnects from all relevant intelligent locking devices.
     */
    public void disconnect() {
        Logger.logEvent("LockerSdk", "Wrapper disconnect executed");
        // With nothing connected the call reports -8 but still clears resources, empties the
        // relevant set and stops scanning below.
        if (lockerManager.getConnectedUIDs().size() > 0) {
            Set<String> uidSet = lockerManager.getRelevantUIDs();

            // Only UIDs that were connected are reported; each report runs this class's
            // onConnectionStatusChanged with -7, which drops the UID from the connected and
            // authenticated sets, clears the in-progress flags and forwards -7 as a status rather
            // than an error.
            for (String uid : uidSet) {
                boolean notifyCallback = false;
                if (lockerManager.getConnectedUIDs().size() > 0 && lockerManager.getConnectedUIDs().contains(uid)) {
                    notifyCallback = true;
                }

                lockerManager.disconnect(uid);

                if (notifyCallback) {
                    onConnectionStatusChanged(uid, -7);
                }
            }

            lockerManager.getRelevantUIDs().clear();
            uidSet.clear();
        } else {
            Logger.logEvent("LockerSdk", "error code", "STATUS_DEVICE_NOT_CONNECTED_YET: -8");
            callback.onError("", false, -8);
        }

        // With the relevant set now empty, updateScanState finds no pending device and stops
        // scanning.
        lockerManager.clearResources(null);
        lockerManager.getRelevantUIDs().clear();
        updateScanState();
    }

    /**
     * Disconnects from the intelligent locking device.
     *
     * @param uid device UID
     */
    public void disconnect(String uid) {
        Logger.logEvent("LockerSdk", "Wrapper disconnect executed, uid: " + uid);
        // An empty or unconnected UID gets -8; the cleanup and scan update after this block run in
        // both cases.
        if (!TextUtils.isEmpty(uid) && lockerManager.getConnectedUIDs().contains(uid)) {
            lockerManager.getRelevantUIDs().remove(uid);
            lockerManager.disconnect(uid);
            onConnectionStatusChanged(uid, -7);
        } else {
            Logger.logEvent("LockerSdk", "error code", "STATUS_DEVICE_NOT_CONNECTED_YET: -8, uid: " + uid);
            callback.onError(uid, false, -8);
        }

        lockerManager.clearResources(uid);
        lockerManager.getRelevantUIDs().remove(uid);
        updateScanState();
    }

    /**
     * Use this method to get device profile data for already connected hardware.
     */
    public String getHardwareData() {
        return hardwareData.getJson("").toString();
    }

    /**
     * Use this method to get device profile data using device UID.
     *
     * @param uid device UID
     */
    public String getHardwareData(String uid) {
        return hardwareData.getJson(uid).toString();
    }

    /**
     * Opens the compartment of the device, connecting to and authenticating with the device first when needed.
     *
     * @param object data model OBLETIA object
     */
    public void openCompartment(DataModelObletia object) {
        Logger.logEvent("LockerSdk", "Wrapper openCompartment executed");
        if (!isValidObletia(object)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            callback.onError("", false, -1);
            return;
        }

        final String newUid = object.getLocker().getLockerUid().toUpperCase();

        // Refused with -8 only when no device at all is connected and no open after connect is
        // flagged; a UID that is not connected while others are passes and is connected in the
        // last branch.
        if (lockerManager.getConnectedUIDs().size() == 0 && !openAfterConnect) {
            Logger.logEvent("error code", "STATUS_DEVICE_NOT_CONNECTED_YET: -8");
            callback.onError(newUid, false, -8);
            return;
        }

        // Runs the same checks in the same order as connect, plus -6 when an open is already
        // running.
        if (lockerManager.isConnectionInProgress(newUid)) {
            callback.onError(newUid, false, -5);
            Logger.logEvent("LockerSdk", "openCompartment failed", "connection in progress error code: -5 " + newUid);
            return;
        }

        if (isLocationPermissionMissing(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_LOCATION_PERMISSION_NOT_GRANTED: -13");
            callback.onError(newUid, false, -13);
            return;
        }

        if (!isLocationServiceEnabled(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_LOCATION_SERVICES_DISABLE: -12");
            callback.onError(newUid, false, -12);
            return;
        }

        if (isBluetoothPermissionMissing(context)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_BLUETOOTH_PERMISSION_NOT_GRANTED: -14");
            callback.onError(newUid, false, -14);
            return;
        }

        if (!isBluetoothEnabled()) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_BLUETOOTH_DISABLE: -4");
            callback.onError(newUid, false, -4);
            return;
        }

        if (openCompartmentInProgress) {
            callback.onError(newUid, false, -6);
            Logger.logEvent("LockerSdk", "openCompartment failed", "open compartment in progress error code: -6, uid: " + newUid);
            return;
        }

        // Unlike connect, this path always replaces the model and always restarts firmware from
        // the first token.
        currentObletia = object;
        currentObletia.getLocker().setLockerUid(currentObletia.getLocker().getLockerUid().toUpperCase());

        sdkConfig = currentObletia.getSdkConfig();

        String newSpId = "";

        if (sdkConfig != null) {
            newSpId = sdkConfig.getSpId();
        }

        Logger.logEvent("LockerSdk", "currentServicePointID: " + servicePointId + ", newSpId: " + newSpId + ", uid: " + newUid);

        if (!TextUtils.equals(servicePointId, newSpId)) {
            lockerManager.stopScan();
            disconnectRelevantDevices();
            lockerManager.getRelevantUIDs().clear();
            Logger.logEvent("LockerSdk", "clearLogType: SERVICE_POINT");
            servicePointId = newSpId;
            hardwareData.clearData(true);
        }

        lockerManager.getAuthExecutedUIDs().remove(newUid);
        openRetryCount = 0;
        connectionRetryCount = 0;
        firmwareIndex = 0;
        hardwareData.setLockerUID(newUid);
        // Raised again for each open so that delayed positive error codes in onError are reported
        // until a compartment status arrives.
        compartmentOpenActive = true;

        // Connected and authenticated: skip authentication and firmware and go straight to the
        // delayed open. Connected but not authenticated: send the next untried pair and let
        // onAuthenticationStatusChanged continue.
        if (lockerManager.getConnectedUIDs().contains(newUid)) {
            openCompartmentInProgress = true;
            // Keeps the tried marks of pairs still present in the model, so a pair already sent is
            // not sent again.
            resetAuthResults();

            if (lockerManager.getAuthenticatedUIDs().contains(newUid)) {
                scheduleOpenCompartment(newUid);
            } else {
                authenticateNextAuth(newUid);
            }

        } else {
            // Not connected: reopenCompartmentInProgress makes the status-2 handler call
            // internalOpenCompartment(false), which authenticates on the new link.
            lockerManager.startScan();
            resetAuthResults();
            lockerManager.getAuthExecutedUIDs().remove(newUid);
            lockerManager.getAuthenticatedUIDs().remove(newUid);
            reopenCompartmentInProgress = true;
            lockerManager.connect(newUid);
        }
    }

    /**
     * Opens the compartment of the device, connecting to and authenticating with the device first when needed.
     *
     * @param jsonObject Base64 encoded, gzip compressed JSON string of the data model
     */
    public void openCompartment(String jsonObject) {

        DataModelObletia obletia;

        if (TextUtils.isEmpty(jsonObject)) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            callback.onError("", false, -1);
            return;
        }

        // Decoding failures here report -1 like the connect overload but leave openAfterConnect as
        // it is.
        try {
            obletia = JsonConverter.convertJson(decompress(jsonObject));
        } catch (Exception e) {
            Logger.logEvent("LockerSdk", "error code", "ERROR_INVALID_OBJECT: -1");
            Logger.logEvent("LockerSdk", "openCompartment: Json Exception", e.getMessage());
            callback.onError("", false, -1);
            return;
        }

        openCompartment(obletia);
    }

    /**
     * Creates the locker manager with this object as its callback and registers the adapter state
     * receiver on the given context, which the wrapper keeps and uses for its later permission and
     * location checks.
     */
    private ObletiaWrapper(Context context, ObletiaCallback obletiaCallback, boolean bulkScanning, String logType) {
        lockerManager = SydaTixLockerManager.getInstance(context, this, bulkScanning, logType);
        callback = obletiaCallback;
        authResults = new HashMap<String, Boolean>();
        callbackRegistry.put(logType, obletiaCallback);
        this.context = context;
        registerBluetoothReceiver();
    }

    /**
     * Scans while any relevant UID is still unconnected, otherwise stops; e.g. relevant {A, B}
     * with connected {A} keeps scanning, while connected {A, B} or an empty relevant set stops it.
     */
    private void updateScanState() {

        boolean hasPendingConnection = false;

        for (String uid : lockerManager.getRelevantUIDs()) {
            if (!lockerManager.getConnectedUIDs().contains(uid)) {
                hasPendingConnection = true;
            }
        }

        if (hasPendingConnection) {
            lockerManager.startScan();
        } else {
            lockerManager.stopScan();
        }
    }

    /**
     * Used only by the adapter restart: the first call turns the adapter off, and the STATE_OFF
     * handler calls it again after 2500 ms to turn it on. From Android 13 these calls have no
     * effect for ordinary apps, and the restart branch only runs below API 33.
     */
    private void toggleBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter.isEnabled()) {
            Logger.logEvent("LockerSdk", "Wrapper toggleBluetooth, currentState: STATE_ON");
            adapter.disable();
        } else {
            Logger.logEvent("LockerSdk", "Wrapper toggleBluetooth, currentState: STATE_OFF");
            adapter.enable();
        }
    }

    /**
     * Writes the token at firmwareIndex and advances it. The flag is true on the first write from
     * authentication and on the write of the last token; with 3 tokens the writes are index 0
     * (true), 1 (false), 2 (true), leaving firmwareIndex at 3.
     */
    private void writeNextFirmwareToken(boolean isFirst) {
        lockerManager.writeFirmwareToken(getCurrentLockerUid(), (String) currentObletia.getLocker().getFirmware().get(firmwareIndex++), isFirst);
    }


    /**
     * Reverses the encoding used by the string overloads: Base64 decode, gunzip, read as UTF-8.
     * readLine drops line breaks, so multi-line JSON is joined without them, which leaves parsing
     * unchanged because JSON treats them as whitespace. Bad Base64 throws IllegalArgumentException
     * and non-gzip data an IOException.
     */
    public static String decompress(String encodedString) throws IOException {
        byte[] compressedData = Base64.decode(encodedString, Base64.NO_PADDING);
        ByteArrayInputStream byteStream = new ByteArrayInputStream(compressedData);
        GZIPInputStream gzipStream = new GZIPInputStream(byteStream);

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipStream, StandardCharsets.UTF_8));
        String line;
        StringBuilder result = new StringBuilder();

        while ((line = bufferedReader.readLine()) != null) {
            result.append(line);
        }

        bufferedReader.close();
        gzipStream.close();
        byteStream.close();

        return result.toString();
    }


    /**
     * Rebuilds the map from the model's auth list. With earlier results, a pair stays true only if
     * the same key was already tried; new pairs start false and pairs no longer listed are
     * dropped, e.g. old {A:true, B:false} with list [A, C] gives {A:true, C:false}. Without
     * earlier results every pair starts false.
     */
    private void resetAuthResults() {

        HashMap<String, Boolean> newAuthResults = new HashMap<>();

        if (authResults.size() > 0) {
            for (Auth auth : currentObletia.getLocker().getAuth()) {
                String key = auth.getChallenge() + separator + auth.getResponse();
                boolean found = false;
                for (String keyFound : authResults.keySet()) {
                    if (TextUtils.equals(keyFound, key) && (boolean) authResults.get(keyFound)) {
                        found = true;
                        break;
                    }
                }

                newAuthResults.put(key, found);
            }

            authResults.clear();
            authResults = newAuthResults;

        } else {
            authResults.clear();

            for (Auth auth : currentObletia.getLocker().getAuth()) {
                String key = auth.getChallenge() + separator + auth.getResponse();
                authResults.put(key, false);
            }
        }
    }


    /**
     * Picks the first untried pair in HashMap iteration order, which need not match the model's
     * list order, marks it tried and logs its challenge as sent data before asking the manager to
     * authenticate. With no pair left it reports -11, ends the open, disconnects the device and
     * forgets it as relevant.
     */
    private void authenticateNextAuth(String uid) {
        boolean foundNextAuth = false;
        if (authResults.size() > 0 && authResults.containsValue(false)) {
            for (String key : authResults.keySet()) {
                boolean result = (boolean) authResults.get(key);

                if (!result) {
                    String[] data = ((String) key).split(separator);
                    foundNextAuth = true;
                    authResults.put(key, true);
                    hardwareData.getDataSent().add(new DataModelBasic(data[0], String.valueOf(System.currentTimeMillis()), uid));
                    // Marks the UID so that status, token and compartment events from it pass the
                    // authentication guards before authentication has succeeded.
                    lockerManager.getAuthExecutedUIDs().add(uid);
                    Logger.logEvent("LockerSdk", "Auth Info: " + data[0] + ", uid: " + uid);
                    lockerManager.authenticate(uid, data[0], data[1]);
                    break;
                }
            }
        }

        if (!foundNextAuth) {
            Logger.logEvent("LockerSdk", "error code", "STATUS_FAILED_AUTH_RESPONSE: -11, uid: " + uid);
            callback.onError(uid, false, -11);
            openCompartmentInProgress = false;
            disconnectDevice(uid);
            lockerManager.getRelevantUIDs().remove(uid);
        }
    }

    /**
     * Cancels only this wrapper's initial-delay timer; the manager's open-response timers are
     * cancelled through cancelRequestTimeoutHandler.
     */
    private void cancelRequestTimeout() {
        if (requestTimeoutHandler != null) {
            requestTimeoutHandler.cancel();
        }
    }

    /**
     * Iterates over a copy of the relevant set and does nothing when no device is connected; the
     * set itself is left for callers to clear.
     */
    private void disconnectRelevantDevices() {

        if (lockerManager.getConnectedUIDs().size() > 0) {
            HashSet set = new HashSet();
            set.addAll(lockerManager.getRelevantUIDs());

            for (Object key : set) {
                lockerManager.disconnect((String) key);
            }
        }
    }

    private void disconnectDevice(String uid) {
        if (!TextUtils.isEmpty(uid) && lockerManager.getConnectedUIDs().contains(uid)) {

            Logger.logEvent("LockerSdk", "SDK disconnecting device " + uid);
            lockerManager.disconnect(uid);
        }
    }

    /**
     * Returns null when no valid model is held; callers compare it through TextUtils.equals or an
     * explicit null check.
     */
    private String getCurrentLockerUid() {
        if (isValidObletia(currentObletia)) {
            return currentObletia.getLocker().getLockerUid();
        }

        return null;
    }

    /**
     * A device with no Bluetooth adapter counts as disabled and leads to -4.
     */
    private boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * From API 31 BLE needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below that BLUETOOTH and
     * BLUETOOTH_ADMIN. Missing either permission of the pair returns true.
     */
    private boolean isBluetoothPermissionMissing(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            }
        } else {
            if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Below API 31, BLE scan results depend on location being on and on fine location permission;
     * both checks are skipped from API 31.
     */
    private boolean isLocationServiceEnabled(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;  // Location services are not required for Android 12 and above
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    private boolean isLocationPermissionMissing(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;  // Location permission is not required for Android 12 and above
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A model is usable only with a locker, a non-empty UID, at least one auth pair and a
     * non-empty parcel token; firmware and SdkConfig may be absent.
     */
    private boolean isValidObletia(DataModelObletia obletia) {
        if (obletia != null && obletia.getLocker() != null &&
                !(TextUtils.isEmpty(obletia.getLocker().getLockerUid())) &&
                obletia.getLocker().getAuth() != null && obletia.getLocker().getAuth().size() > 0 &&
                !TextUtils.isEmpty(obletia.getLocker().getParcelToken())) {
            return true;
        }

        return false;
    }

    private void registerBluetoothReceiver() {

        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        switch (state) {
                            // Adapter off: relevant devices are always disconnected. During a
                            // restart on API 28 and above the adapter is turned on again after
                            // 2500 ms; otherwise scanning stops and every in-progress flag and the
                            // initial-delay timer are cleared, so the next call starts from a
                            // clean state.
                            case BluetoothAdapter.STATE_OFF:
                                Logger.logEvent("LockerSdk", "bluetoothStateReceiver", "STATE_OFF");
                                disconnectRelevantDevices();
                                if (bleRebootPending & Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toggleBluetooth();
                                        }
                                    }, 2500);

                                } else {
                                    lockerManager.stopScan();
                                    firmwareUpdateInProgress = false;
                                    openCompartmentInProgress = false;
                                    reopenCompartmentInProgress = false;
                                    openAfterConnect = false;
                                    cancelRequestTimeout();
                                }
                                break;

                            // Adapter on during a restart: after 1000 ms the priority UID, or else
                            // the current locker, is reconnected; bleRebootPending stays set until
                            // that UID reports status 2.
                            case BluetoothAdapter.STATE_ON:
                                Logger.logEvent("LockerSdk", "bluetoothStateReceiver", "STATE_ON");

                                if (bleRebootPending) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Nothing is reconnected when no valid model is held.
                                            if (!TextUtils.isEmpty(getCurrentLockerUid())) {
                                                String uid = "";

                                                if (!TextUtils.isEmpty(lockerManager.getPriorityConnectionUID())) {
                                                    uid = lockerManager.getPriorityConnectionUID();
                                                } else {
                                                    uid = getCurrentLockerUid();
                                                }

                                                Logger.logEvent("LockerSdk", "bluetoothStateReceiver reconnecting device: " + uid);
                                                lockerManager.startScan();
                                                lockerManager.connect(uid);
                                            }
                                        }
                                    }, 1000);
                                }
                                break;
                        }
                    }
                }
            };

            // The null check above keeps the receiver from being registered twice by this
            // instance.
            context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    /**
     * Restarts the open for currentObletia without the checks of openCompartment and without
     * resetting authResults, so it continues with the next untried pair. The argument sets
     * reopenCompartmentInProgress: true after a failed authentication, false when called from the
     * connection handler.
     */
    private void internalOpenCompartment(boolean firstRetrySucceeded) {

        Logger.logEvent("LockerSdk", "Internal openCompartment executed");
        String uid = currentObletia.getLocker().getLockerUid().toUpperCase();
        lockerManager.getAuthExecutedUIDs().remove(uid);
        openRetryCount = 0;
        connectionRetryCount = 0;

        if (firstRetrySucceeded) {
            reopenCompartmentInProgress = true;
        } else {
            reopenCompartmentInProgress = false;
        }

        hardwareData.setLockerUID(uid);
        currentObletia.getLocker().setLockerUid(currentObletia.getLocker().getLockerUid().toUpperCase());

        // Same branching as openCompartment: authenticated devices go straight to the timer,
        // connected ones authenticate, others are connected first.
        if (lockerManager.getConnectedUIDs().contains(uid)) {
            openCompartmentInProgress = true;

            if (lockerManager.getAuthenticatedUIDs().contains(uid)) {
                scheduleOpenCompartment(uid);
            } else {
                authenticateNextAuth(uid);
            }

        } else {
            lockerManager.startScan();
            lockerManager.getAuthExecutedUIDs().remove(uid);
            lockerManager.getAuthenticatedUIDs().remove(uid);
            lockerManager.connect(uid);
        }
    }

    /**
     * Starts the 1600 ms initial-delay timer for uid; onRequestTimeout writes the parcel token
     * when it fires. Cancelling first means a repeated call restarts the wait instead of adding a
     * second timer.
     */
    private void scheduleOpenCompartment(String uid) {
        if (requestTimeoutHandler != null) {
            requestTimeoutHandler.cancel();
        }

        requestTimeoutHandler = new RequestTimeoutHandler(uid, ObletiaWrapper.this, requestTimeoutMillis, CommunicationManager.RequestTimeoutType.COMMAND_EXECUTION_INITIAL_DELAY);
        requestTimeoutHandler.run();
    }

    /**
     * Clears recorded data and then restores the locker UID, so records added afterwards stay tied
     * to the current locker; the UID is null when no valid model is held.
     */
    public void clearHardwareData() {
        String uid = getCurrentLockerUid();
        hardwareData.clearData(true);
        hardwareData.setLockerUID(uid);
        Logger.logEvent("LockerSdk", "clearHardwareData invoked, uid: " + uid);
    }


    /**
     * Purpose: Updates resulting status of authentication challenge.
     */
    @Override
    public void onAuthenticationStatusChanged(String uid, boolean newStatus) {
        // Success moves the UID from auth-executed to authenticated and marks it connected, then
        // either starts the firmware update or schedules the open.
        if (newStatus) {
            lockerManager.getConnectedUIDs().add(uid);
            lockerManager.getAuthExecutedUIDs().remove(uid);
            lockerManager.getAuthenticatedUIDs().add(uid);

            // The firmware list is written only when the index has not already passed its end.
            // After a full pass firmwareIndex equals size until the next open resets it, so a later
            // authentication in the same open skips straight to opening.
            if (currentObletia.getLocker().getFirmware() != null && currentObletia.getLocker().getFirmware().size() > 0 && firmwareIndex < currentObletia.getLocker().getFirmware().size()) {
                firmwareIndex = 0;
                firmwareUpdateInProgress = true;
                // Progress starts at 0 because firmwareIndex was just reset; later steps are
                // reported from onStatusAvailable.
                callback.onFirmwareUpdateInProgress(uid, ((100 / currentObletia.getLocker().getFirmware().size()) * firmwareIndex));
                writeNextFirmwareToken(true);
            } else {
                scheduleOpenCompartment(uid);
            }

        } else {
            // Failure with untried pairs left reconnects if needed and sends the next pair through
            // internalOpenCompartment(true); with every pair tried it reports -11 and disconnects.
            if (authResults.containsValue(false)) {
                Logger.logEvent("LockerSdk", "Services", "Failed to get auth response, connection attempt executing using next auth token, uid: " + uid);
                internalOpenCompartment(true);
            } else if (!authResults.containsValue(false)) {
                Logger.logEvent("LockerSdk", "Services", "Failed to get auth response, , errorCode: -11, uid: " + uid);
                callback.onError(uid, false, -11);
                disconnectDevice(uid);
            }
        }
    }

    /**
     * Purpose: Updates resulting status of compartment openObletia command.
     * State Code: 0 for failure
     */
    @Override
    public void onCompartmentStatusChanged(String uid, int compartmentID, int state) {

        if (callback == null) {
            Logger.logEvent("LockerSdk", "ObletiaWrapper - onCompartmentStatusChanged", "obletiaCallback == NULL, uid: " + uid + ", compartmentId: " + compartmentID + ", state: " + state);
        }

        // Events from a UID that neither sent a challenge nor passed authentication are dropped.
        if (!lockerManager.getAuthExecutedUIDs().contains(uid) && !lockerManager.getAuthenticatedUIDs().contains(uid)) {
            Logger.logEvent("LockerSdk", "data received on hardware channel without authentication", uid);
            return;
        }

        // Any status ends the open: the manager's response timer is cancelled, new opens are
        // allowed and delayed positive errors from onError are suppressed.
        lockerManager.cancelRequestTimeoutHandler(uid, CommunicationManager.RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);
        openCompartmentInProgress = false;
        compartmentOpenActive = false;

        // The counter is pre-incremented: the first failure makes it 1 and resends, the second 2
        // and resends, the third 3 and is reported, so at most three open commands go out. Other
        // states, or a failure with no open pending, are forwarded at once.
        if ((openRetryPending && state == 0) && (++openRetryCount < 3)) {
            Logger.logEvent("LockerSdk", "onCompartmentStatusChanged", "retry: " + openRetryCount + ", uid: " + uid);
            lockerManager.openCompartment(uid, currentObletia.getLocker().getParcelToken());
        } else {
            openRetryPending = false;
            callback.onCompartmentStatusChanged(uid, compartmentID, state);
        }
    }

    /**
     * Purpose: Updates resulting status of connection challenge.
     */
    @Override
    public void onConnectionStatusChanged(String uid, int error) {

        if (callback == null) {
            Logger.logEvent("LockerSdk", "ObletiaWrapper - onConnectionStatusChanged", "obletiaCallback == NULL, uid: " + uid + ", status: " + error);
        }

        // Status 2 means connected.
        if (error == 2) {

            String currentUID = "";

            if (!TextUtils.isEmpty(lockerManager.getPriorityConnectionUID())) {
                currentUID = lockerManager.getPriorityConnectionUID();
            } else {
                currentUID = getCurrentLockerUid();
            }

            // The adapter restart counts as finished once the UID it targeted, the priority UID or
            // else the current locker, connects.
            if (!TextUtils.isEmpty(currentUID) && TextUtils.equals(uid, currentUID)) {
                bleRebootPending = false;
            }

            if (!TextUtils.isEmpty(lockerManager.getPriorityConnectionUID()) && TextUtils.equals(uid, lockerManager.getPriorityConnectionUID())) {
                lockerManager.setPriorityConnectionUID("");
            }

            lockerManager.getConnectedUIDs().add(uid);

            // A pending reopen runs first and clears openAfterConnect, so both open paths never
            // run for one connection.
            if (reopenCompartmentInProgress) {
                Logger.logEvent("LockerSdk", "isReopenCompartmentInProgress: " + reopenCompartmentInProgress + ", uid: " + uid);
                reopenCompartmentInProgress = false;
                openAfterConnect = false;
                internalOpenCompartment(false);
            }

            if (openAfterConnect) {
                Logger.logEvent("LockerSdk", "isConnectAndOpenCompartmentExecuted: " + openAfterConnect + ", uid: " + uid);
                openAfterConnect = false;
                // openCompartment runs its checks again; this UID is now in the connected set, so
                // it moves on to authentication.
                openCompartment(currentObletia);
            }

            updateScanState();
            callback.onConnectionStatusChanged(uid, error);

        } else if (error == 133 && connectionRetryCount++ < maxConnectionRetries) {
            if (!TextUtils.isEmpty(lockerManager.getPriorityConnectionUID())) {
                if (TextUtils.equals(uid, lockerManager.getPriorityConnectionUID())) {
                    Logger.logEvent("LockerSdk", "connection status update", "connection retry: " + connectionRetryCount + ", uid: " + uid);
                    lockerManager.connect(uid);
                } else {
                    callback.onError(uid, false, error);
                }
            } else {
                Logger.logEvent("LockerSdk", "connection status update", "connection retry: " + connectionRetryCount + ", uid: " + uid);
                lockerManager.connect(uid);
            }

        } else if (error == 133) {
            if (!TextUtils.isEmpty(lockerManager.getPriorityConnectionUID())) {
                if (TextUtils.equals(uid, lockerManager.getPriorityConnectionUID())) {
                    // Budget used up for the priority UID: with rebootBle "1", the first time on
                    // API 28 to 32 the adapter is restarted instead of reporting; when a restart
                    // is already pending or the API level is outside that range, the UID is
                    // forgotten and the error reported.
                    if (sdkConfig != null && TextUtils.equals(sdkConfig.getRebootBle(), "1")) {
                        if (!bleRebootPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            bleRebootPending = true;
                            openCompartmentInProgress = false;
                            toggleBluetooth();
                        } else {
                            lockerManager.setPriorityConnectionUID("");
                            lockerManager.getRelevantUIDs().remove(uid);
                            lockerManager.getConnectedUIDs().remove(uid);
                            lockerManager.getAuthenticatedUIDs().remove(uid);

                            bleRebootPending = false;
                            firmwareUpdateInProgress = false;
                            openCompartmentInProgress = false;
                            openAfterConnect = false;
                            Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
                            callback.onError(uid, false, error);
                        }
                    } else {
                        lockerManager.setPriorityConnectionUID("");
                        lockerManager.getRelevantUIDs().remove(uid);
                        lockerManager.getConnectedUIDs().remove(uid);
                        lockerManager.getAuthenticatedUIDs().remove(uid);
                        firmwareUpdateInProgress = false;
                        openCompartmentInProgress = false;
                        openAfterConnect = false;
                        Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
                        callback.onError(uid, false, error);
                    }
                } else {
                    // A UID other than the priority one loses its connection and authentication
                    // state and is reported, but stays relevant.
                    lockerManager.getConnectedUIDs().remove(uid);
                    lockerManager.getAuthenticatedUIDs().remove(uid);
                    firmwareUpdateInProgress = false;
                    openCompartmentInProgress = false;
                    openAfterConnect = false;
                    Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
                    callback.onError(uid, false, error);
                }
            } else {
                // Without a priority UID, the in-progress flags are cleared only when the failing
                // device is the current locker; another locker's failure leaves the ongoing open
                // alone.
                if (TextUtils.equals(getCurrentLockerUid(), uid)) {
                    lockerManager.getConnectedUIDs().remove(uid);
                    lockerManager.getAuthenticatedUIDs().remove(uid);
                    firmwareUpdateInProgress = false;
                    openCompartmentInProgress = false;
                    openAfterConnect = false;
                    Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
                    callback.onError(uid, false, error);
                } else {
                    lockerManager.getConnectedUIDs().remove(uid);
                    lockerManager.getAuthenticatedUIDs().remove(uid);
                    Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
                    callback.onError(uid, false, error);
                }
            }

            // Scanning continues while any relevant device is still unconnected.
            updateScanState();
        } else if (error == -7) {
            lockerManager.getConnectedUIDs().remove(uid);
            lockerManager.getAuthenticatedUIDs().remove(uid);
            lockerManager.stopScan();
            firmwareUpdateInProgress = false;
            openCompartmentInProgress = false;
            openAfterConnect = false;
            Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
            callback.onConnectionStatusChanged(uid, error);
        } else {
            // Any other code drops the UID's connection state and is forwarded as a non-retryable
            // error.
            lockerManager.getConnectedUIDs().remove(uid);
            lockerManager.getAuthenticatedUIDs().remove(uid);
            firmwareUpdateInProgress = false;
            openCompartmentInProgress = false;
            openAfterConnect = false;
            Logger.logEvent("LockerSdk", "connection status update", "error code: " + error + ", uid: " + uid);
            updateScanState();
            callback.onError(uid, false, error);
        }
    }

    /**
     * Purpose: Status update of any action that may occur during operation.
     */
    @Override
    public void onError(String uid, int errorCode) {

        if (callback == null) {
            Logger.logEvent("LockerSdk", "ObletiaWrapper - onError", "obletiaCallback == NULL, uid: " + uid + ", errorCode: " + errorCode);
        }

        // Positive codes are reported as retryable, zero and negative codes as final.
        boolean retry = (errorCode > 0) ? true : false;

        // During a firmware update every error is forwarded at once; code 2 ends the update and
        // moves on to the delayed open.
        if (firmwareUpdateInProgress) {
            callback.onError(uid, retry, errorCode);

            if (errorCode == 2) {
                firmwareUpdateInProgress = false;
                scheduleOpenCompartment(uid);
            }

            return;
        }

        openCompartmentInProgress = false;

        // Code 2 after this wrapper sent a challenge, with untried pairs left, tries the next pair
        // instead of reporting.
        if (lockerManager.getAuthExecutedUIDs().contains(uid) && retry && errorCode == 2 && authResults.containsValue(false)) {
            authenticateNextAuth(uid);
        } else {
            lockerManager.cancelRequestTimeoutHandler(uid, CommunicationManager.RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);

            // Positive codes wait 2000 ms and are dropped if a compartment status arrived
            // meanwhile; other codes are reported immediately.
            if (retry) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (compartmentOpenActive) {
                            Logger.logEvent("error code", String.valueOf(errorCode));
                            callback.onError(uid, retry, errorCode);
                        }
                    }
                }, 2000);
            } else {
                Logger.logEvent("error code", String.valueOf(errorCode));
                callback.onError(uid, retry, errorCode);
            }
        }
    }

    @Override
    public void onInformativeEvent(String uid, int eventType) {
        // Null when no valid model is held, in which case no event is forwarded; the comparison
        // ignores case because the stored UID is upper-cased.
        String tempCurrentUid = getCurrentLockerUid();

        // Check if uid is correct
        if (tempCurrentUid != null && tempCurrentUid.equalsIgnoreCase(uid)) {
            // Forward the event to the callback
            callback.onInformativeEventReceive(uid, eventType);
        }
    }

    /**
     * Purpose: Notifies when ids of the compartments are detected on the cilent side after successfully opening the compartment.
     */
    @Override
    public void onOpenCompartmentDetected(String uid, byte[] command) {
        // Same authentication guard as the other hardware events.
        if (!lockerManager.getAuthExecutedUIDs().contains(uid) && !lockerManager.getAuthenticatedUIDs().contains(uid)) {
            Logger.logEvent("LockerSdk", "data received on hardware channel without authentication", uid);
            return;
        }

        // The raw bytes are kept as comma-separated text in hardware data, while the callback
        // receives the IDs extracted from them.
        String data = BleUtils.convertToCommaSeparateString(command);
        hardwareData.getPlainDataReceived().add(new DataModelBasic(data, String.valueOf(System.currentTimeMillis()), uid));
        callback.onOpenCompartmentDetected(uid, BleUtils.extractIds(command));
    }

    /**
     * Purpose: This methods gets called by RequestTimeoutHandler on the eexpiry of command execution initial delay time.
     */
    @Override
    public void onRequestTimeout(String conUID, CommunicationManager.RequestTimeoutType requestTimeoutType) {

        // Only the initial-delay timer is handled here; other timeout types are ignored.
        if (requestTimeoutType == CommunicationManager.RequestTimeoutType.COMMAND_EXECUTION_INITIAL_DELAY) {

            // The token is written only when the timer belongs to the current locker; a timer left
            // from another locker is logged and dropped.
            if (TextUtils.equals(conUID, getCurrentLockerUid())) {
                lastParcelToken = currentObletia.getLocker().getParcelToken();
                hardwareData.getDataSent().add(new DataModelBasic(lastParcelToken, String.valueOf(System.currentTimeMillis()), conUID));
                Logger.logEvent("LockerSdk", "Open Token", "uid: " + conUID);
                lockerManager.openCompartment(conUID, lastParcelToken);
                // Opens the retry window that onCompartmentStatusChanged checks before resending
                // on state 0.
                openRetryPending = true;
            } else {
                Logger.logEvent("LockerSdk", "Unable to open compartment because ongoing device uid mismatched, ongoingUID: " + getCurrentLockerUid() + ", uid: " + conUID);
            }

            // The timer is released whether or not the token was written.
            cancelRequestTimeout();
        }
    }

    @Override
    public void onStatusAvailable(String uid, byte[] value) {

        // The frame 7,0 triggers the next firmware write while tokens remain. With 4 tokens, the
        // first write leaves firmwareIndex at 1, so successive frames report 25, 50 and 75 percent
        // and write indexes 1, 2 and 3; a fourth frame finds index 4 and writes nothing.
        if (value.length == 2 && value[0] == 7 && value[1] == 0 && firmwareIndex < currentObletia.getLocker().getFirmware().size()) {
            callback.onFirmwareUpdateInProgress(uid, ((firmwareIndex * 100) / currentObletia.getLocker().getFirmware().size()));
            writeNextFirmwareToken((firmwareIndex == currentObletia.getLocker().getFirmware().size() - 1) ? true : false);
        } else if (value.length == 4 && value[0] == 3 && value[1] == 2 && value[2] == 0 && value[3] == 18) {
            callback.onFirmwareUpdateInProgress(uid, 100);
            firmwareUpdateInProgress = false;
            scheduleOpenCompartment(uid);
        }

        // Every status frame is recorded, whether or not it matched a case above.
        hardwareData.getPlainDataReceived().add(new DataModelBasic(BleUtils.convertToCommaSeparateString(value), String.valueOf(System.currentTimeMillis()), uid));
    }

    @Override
    public void onTokenAvailable(String uid, String token) {

        if (callback == null) {
            Logger.logEvent("LockerSdk", "ObletiaWrapper - onTokenAvailable", "obletiaCallback == NULL, uid: " + uid);
        }

        Logger.logEvent("LockerSdk", "ObletiaWrapper - onTokenAvailable", "uid: " + uid);

        if (!lockerManager.getAuthExecutedUIDs().contains(uid) && !lockerManager.getAuthenticatedUIDs().contains(uid)) {
            Logger.logEvent("LockerSdk", "data received on hardware channel without authentication", uid);
            return;
        }

        // The token is recorded first, so the hardware JSON sent to the callback already includes
        // it; a JSON parse failure is only printed and nothing is sent.
        hardwareData.getDataReceived().add(new DataModelBasic(token, String.valueOf(System.currentTimeMillis()), uid));
        try {
            callback.onDataAvailable(uid, new JSONObject(getHardwareData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
