/*
 * Keeps Bluetooth LE connections to several lockers at once, each keyed by an uppercase uid read
 * from scan advertisements. A connection request puts the uid in the request and relevant sets and
 * starts scanning. onDeviceScan records the device address and opens a GATT link after a 300 ms
 * delay. onConnectionStatusChanged then marks the uid connected and arms a subscription timer, and
 * onSubscribeNext finishes subscribing and reports the device as connected. authenticate and
 * writeToken write to the primary characteristic and arm response timers, whose expiry comes back
 * through onRequestTimeout. Per-uid state lives in parallel sets and maps that disconnect and
 * clearResources must keep in step, and results reach the app through the static
 * SydaTixLockerManager.lockerCallback, which each use checks for null first.
 */
package com.sydatix.infinity.ble.sdk.communication;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers.BluetoothScanner;
import com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers.BluetoothSubscriber;
import com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers.BluetoothWriter;
import com.sydatix.infinity.ble.sdk.communication.requestTimeout.RequestTimeoutCallback;
import com.sydatix.infinity.ble.sdk.communication.requestTimeout.RequestTimeoutHandler;
import com.sydatix.infinity.ble.sdk.locker.LockerCallback;
import com.sydatix.infinity.ble.sdk.locker.SydaTixLockerManager;
import com.sydatix.infinity.ble.sdk.utils.BleUtils;
import com.sydatix.infinity.ble.sdk.utils.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Scan results, GATT events and timer expiries all call back into this one instance, so every
 * handler below reads and changes the same per-uid collections.
 */
public class CommunicationManager implements DeviceScanListener, GattEventListener, RequestTimeoutCallback {

    /**
     * Each value except COMMAND_EXECUTION_INITIAL_DELAY has its own delay and per-uid handler map
     * in startRequestTimeoutHandler and cancelRequestTimeoutHandler.
     */
    public enum RequestTimeoutType {
        CONNECTION_TIMEOUT,
        CONNECTION_RETRY_AFTER_INTERVAL,
        CHARACTERISTIC_SUBSCRIPTION,
        AUTHENTICATION_RESPONSE,
        COMMAND_EXECUTION_INITIAL_DELAY,
        OPEN_COMPARTMENT_RESPONSE,
    }

    /**
     * Pool size used only when the MultiConnectPrefs preferences hold no
     * MAX_PARALLEL_CONNECTION_COUNT; the stored preference wins over this value.
     */
    private int maxParallelConnections = 7;
    /**
     * Number of reconnects allowed after a failed characteristic subscription before
     * onRequestTimeout reports an error instead.
     */
    private int maxConnectionRetries = 2;
    /**
     * These delays are static, so they are shared by every instance, and
     * setConnectionRequestTimeout changes the connection delay for all of them.
     */
    private static long connectionRequestTimeout = 10000;
    private static long subscriptionTimeout = 6000;
    private static long retryInterval = 500;
    private static long authResponseTimeout = 5000;
    private static long openCompartmentTimeout = 8000;
    /**
     * An empty value means no priority. A non-empty value makes onDeviceScan ignore every other
     * uid and keeps this uid from being dropped by trimRelevantUIDs.
     */
    private String priorityConnectionUID = "";

    /**
     * Uids with a connection attempt under way; an entry leaves on finished subscription, on
     * connection failure, on timeout or on disconnect.
     */
    private Set<String> connectionRequestUIDs;
    private BluetoothScanner bluetoothScanner;
    /**
     * Uids that a scan hit may connect even without their own request; trimRelevantUIDs keeps the
     * set near the pool limit.
     */
    private Set<String> relevantUIDs;
    /**
     * Expected authentication response per uid, stored by authenticate and consumed once by
     * onAuthResponseAvailable.
     */
    private HashMap<String, String> pendingAuthResponses;
    /**
     * Open GATT handle per uid; its size is one of the two counts that addConnectionRequest
     * compares with the pool limit.
     */
    private HashMap<String, BluetoothGatt> gatts;
    private Context context;
    /**
     * Uid to device address from the scan. A present key means a connect was already issued, so
     * onDeviceScan ignores later hits for it; getUid reads it in reverse.
     */
    private HashMap<String, String> deviceAddresses;
    private HashMap<String, BluetoothDevice> bluetoothDevices;
    private Set<String> connectedUIDs;
    private Set<String> authenticatedUIDs;
    /**
     * This class only removes uids from these two sets and never adds to them.
     */
    private Set<String> authExecutedUIDs;
    /**
     * False from link-up until every characteristic is subscribed, then true; the subscription
     * timeout reads it to decide between success and retry.
     */
    private HashMap<String, Boolean> subscriptionStatus;
    private HashMap<String, Integer> mtuByUid;
    /**
     * Overwritten by cacheCharacteristics for whichever device last finished subscribing; the
     * write methods look characteristics up on each call instead of using these fields.
     */
    private BluetoothGattCharacteristic primaryCharacteristic;
    private BluetoothGattCharacteristic secondaryCharacteristic;
    private BluetoothWriter bluetoothWriter;
    private BluetoothSubscriber bluetoothSubscriber;
    private GattCallbackHandler gattCallback;
    /**
     * Subscription retries used so far per uid; only a fresh request in addConnectionRequest
     * resets it to 0.
     */
    private HashMap<String, Integer> connectionAttempts;

    /* Request timeout handlers, keyed by uid */
    private HashMap<String, RequestTimeoutHandler> connectionTimeoutHandlers;
    private HashMap<String, RequestTimeoutHandler> subscriptionTimeoutHandlers;
    private HashMap<String, RequestTimeoutHandler> retryHandlers;
    private HashMap<String, RequestTimeoutHandler> authTimeoutHandlers;
    private HashMap<String, RequestTimeoutHandler> openCompartmentHandlers;

    /**
     * True while any uid has a connection attempt pending.
     */
    public boolean isConnectionInProgress(){
        return connectionRequestUIDs.size()>0;
    }

    /**
     * True only while this uid's own connection attempt is pending.
     */
    public boolean isConnectionInProgress(String uid){
        return connectionRequestUIDs.size()>0 && connectionRequestUIDs.contains(uid);
    }

    /**
     * Creates every collection empty and builds the helpers. The callback handler and the scanner
     * receive this instance, which is how GATT events and scan results reach the listener methods
     * below.
     */
    public CommunicationManager(Context context, LockerCallback listener, String password){
        this.context = context;
        gattCallback = new GattCallbackHandler(this);
        connectionRequestUIDs = new HashSet<>();
        gatts = new HashMap<>();
        pendingAuthResponses = new HashMap<>();
        deviceAddresses = new HashMap<>();
        mtuByUid = new HashMap<>();
        bluetoothDevices = new HashMap<>();
        relevantUIDs = new HashSet<>();
        connectedUIDs = new HashSet<>();
        connectionAttempts = new HashMap<>();
        connectionTimeoutHandlers =  new HashMap<>();
        subscriptionTimeoutHandlers = new HashMap<>();
        retryHandlers = new HashMap<>();
        authTimeoutHandlers = new HashMap<>();
        openCompartmentHandlers = new HashMap<>();
        authExecutedUIDs = new HashSet<>();
        authenticatedUIDs = new HashSet<>();
        subscriptionStatus = new HashMap<>();
        bluetoothWriter = new BluetoothWriter();
        bluetoothSubscriber = new BluetoothSubscriber();
        bluetoothScanner = new BluetoothScanner(this.context, this);
    }

    /**
     * Runs only when the set is over the limit. It then drops every uid that is neither connected
     * nor the priority uid, so the set can stay above the limit when many are connected. Example:
     * with a limit of 7 and 9 relevant uids, 3 of them connected and an unconnected priority uid,
     * 4 uids remain.
     */
    private void trimRelevantUIDs(){
        int maxCount = context.getSharedPreferences("MultiConnectPrefs", Context.MODE_PRIVATE)
                .getInt("MAX_PARALLEL_CONNECTION_COUNT",maxParallelConnections);
        if(relevantUIDs.size() > maxCount){
            Set<String> removableUids = new HashSet<>();
            removableUids.addAll(relevantUIDs);
            removableUids.removeAll(connectedUIDs);
            removableUids.remove(priorityConnectionUID);
            relevantUIDs.removeAll(removableUids);
        }
    }

    /**
     * autoConnect false asks for a direct connection instead of a background one, and TRANSPORT_LE
     * forces LE on dual-mode devices. All link events for the new handle go to gattCallback.
     */
    private BluetoothGatt connectGatt(BluetoothDevice device){
        return device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Looks up a public no-argument method by name on the stored device through reflection and
     * calls it, as with removeBond. It then sleeps 300 ms on the calling thread. A missing handle
     * does nothing, and a null device or any reflection failure only prints the stack trace.
     */
    private void invokeDeviceMethod(String uid, String methodName){
        final BluetoothGatt gatt = gatts.get(uid);
        if(gatt!=null){
            BluetoothDevice device = gatt.getDevice();
            try {
                if(device == null)
                    throw new Exception();
                Method m = device.getClass()
                        .getMethod(methodName, (Class[]) null);
                m.invoke(device, (Object[]) null);
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Goes through every discovered service matching either service UUID and stores the matching
     * characteristics in the shared fields. A later match overwrites an earlier one, and a null
     * gatt leaves both fields unchanged.
     */
    private void cacheCharacteristics(String uid, BluetoothGatt gatt){
        if (gatt != null) {
            for (int i = 0; i < gatt.getServices().size(); i++) {
                if (gatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("18FA8491-0AC4-8421-0677-329C013F34A0") ||
                        gatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("8763A2C1-5F4E-9052-114F-983FC3452BA4")) {
                    // Loop through available characteristics
                    for (BluetoothGattCharacteristic characteristic : gatt.getServices().get(i).getCharacteristics()) {
                        if (characteristic.getUuid().toString().equalsIgnoreCase("18fa8492-0ac4-8421-0677-329c013f34a0")) {
                            primaryCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equalsIgnoreCase("8763A2C2-5F4E-9052-114F-983FC3452BA4")) {
                            secondaryCharacteristic = characteristic;
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches only the services already discovered on gatt and returns the first matching
     * characteristic. It returns null when gatt is null or nothing matches, and callers treat null
     * as a disconnected device.
     */
    private BluetoothGattCharacteristic findSecondaryCharacteristic(String uid, BluetoothGatt gatt){
        if (gatt != null) {
            for (int i = 0; i < gatt.getServices().size(); i++) {
                if (gatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("8763A2C1-5F4E-9052-114F-983FC3452BA4")) {
                    for (BluetoothGattCharacteristic characteristic : gatt.getServices().get(i).getCharacteristics()) {
                        if (characteristic.getUuid().toString().equalsIgnoreCase("8763A2C2-5F4E-9052-114F-983FC3452BA4")) {
                            return characteristic;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as findSecondaryCharacteristic but for the primary service and characteristic. A
     * null result makes authenticate and writeToken disconnect the uid.
     */
    private BluetoothGattCharacteristic findPrimaryCharacteristic(String uid, BluetoothGatt gatt){
        if (gatt != null) {
            for (int i = 0; i < gatt.getServices().size(); i++) {
                if (gatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("18FA8491-0AC4-8421-0677-329C013F34A0")) {
                    for (BluetoothGattCharacteristic characteristic : gatt.getServices().get(i).getCharacteristics()) {
                        if (characteristic.getUuid().toString().equalsIgnoreCase("18fa8492-0ac4-8421-0677-329c013f34a0")) {
                            return characteristic;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The checks run in order and only the first matching branch acts. A full pool (handles and
     * connected uids both at the limit) evicts a connected uid. A uid already pending reports -5.
     * A uid that already has a handle or a link is only logged. Any other uid starts a fresh
     * attempt.
     */
    public void addConnectionRequest(String uid){
        int maxCount = context.getSharedPreferences("MultiConnectPrefs", Context.MODE_PRIVATE)
                .getInt("MAX_PARALLEL_CONNECTION_COUNT", maxParallelConnections);
        // Example: with a limit of 7, seven open handles and seven connected uids evict one
        // device; six connected uids with seven handles do not.
        if( gatts.size() >= maxCount && connectedUIDs.size() >= maxCount){
            Logger.logEvent("Sydatix", "Message", "ERROR_CODE_CONNECTION_POOL_FULL requested device: " + uid);
            Logger.logEvent("Sydatix", "addConnectionRequest: SDK disconnecting device " + connectedUIDs.toArray()[0].toString());
            // HashSet order is arbitrary, so the evicted device is whichever uid the set yields
            // first, not the oldest connection.
            String disconnectingUid = connectedUIDs.toArray()[0].toString();
            disconnect(disconnectingUid);
            relevantUIDs.remove(disconnectingUid);
            // The retry timer later calls this method again for the same uid, after the eviction
            // has freed a slot.
            startRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL);
        }
        else if(connectionRequestUIDs.size()>0 && connectionRequestUIDs.contains(uid)){
            int error = -5;
            if(SydaTixLockerManager.lockerCallback != null){
                SydaTixLockerManager.lockerCallback.onError(uid, error);
            }
            Logger.logEvent("Sydatix", "error code", String.valueOf(error) + ", uid: " + uid);
        }
        else if (connectionRequestUIDs.contains(uid) || gatts.containsKey(uid) || connectedUIDs.contains(uid)){
            Logger.logEvent("Sydatix", "connection request", "already exist " + uid);
        }
        else{
            connectionAttempts.put(uid, 0);
            connectionRequestUIDs.add(uid);
            relevantUIDs.add(uid);
            // A fresh request becomes the priority uid, so scans ignore all other lockers until
            // another request or setPriorityConnectionUID changes it.
            priorityConnectionUID = uid;
            // Trimming runs after the new uid is added and made the priority, so the new uid
            // itself is never trimmed.
            trimRelevantUIDs();
            startScanning();
            // This timer is cancelled in onDeviceScan once connectGatt is issued; if no scan hit
            // arrives first, onRequestTimeout reports 133.
            startRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_TIMEOUT);
            Logger.logEvent("Sydatix", "connection request", "added " + uid);
        }
    }

    public void authenticate(String uid, String auth, String authResponse){
        // Stored before the write so that a response notified quickly still finds its expected
        // value; on the failure path disconnect removes it again.
        pendingAuthResponses.put(uid, authResponse);
        BluetoothGatt gatt = gatts.get(uid);
        final BluetoothGattCharacteristic characteristic = findPrimaryCharacteristic(uid, gatt);
        if(gatt!=null && characteristic != null) {
            bluetoothWriter.startWriting(
                    gatt,
                    characteristic,
                    mtuByUid.get(uid),
                    auth);
            startRequestTimeoutHandler(uid, RequestTimeoutType.AUTHENTICATION_RESPONSE);
        }
        else{
            Logger.logEvent("Sydatix", "Services", "Unable to authenticate due device disconnected, " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnect(uid);
        }
    }

    /**
     * Cancels and removes only the handler of the given type for this uid; an unknown uid or type
     * is a no-op, so calling it speculatively is harmless.
     */
    public void cancelRequestTimeoutHandler(String uid, RequestTimeoutType requestTimeoutType){
        if(requestTimeoutType == RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION) {
            if( subscriptionTimeoutHandlers.size() > 0 && subscriptionTimeoutHandlers.containsKey(uid)) {
                subscriptionTimeoutHandlers.get(uid).cancel();
                subscriptionTimeoutHandlers.remove(uid);
            }
        }
        else if(requestTimeoutType == CommunicationManager.RequestTimeoutType.CONNECTION_TIMEOUT){
            if( connectionTimeoutHandlers.size() > 0 && connectionTimeoutHandlers.containsKey(uid)) {
                connectionTimeoutHandlers.get(uid).cancel();
                connectionTimeoutHandlers.remove(uid);
            }
    }
        else if(requestTimeoutType == RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL){
            if( retryHandlers.size() > 0 && retryHandlers.containsKey(uid)) {
                retryHandlers.get(uid).cancel();
                retryHandlers.remove(uid);
            }
        }
        else if(requestTimeoutType == RequestTimeoutType.AUTHENTICATION_RESPONSE){
            if( authTimeoutHandlers.size() > 0 && authTimeoutHandlers.containsKey(uid)) {
                authTimeoutHandlers.get(uid).cancel();
                authTimeoutHandlers.remove(uid);
            }
        }
        else if(requestTimeoutType == RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE){
            if( openCompartmentHandlers.size() > 0 && openCompartmentHandlers.containsKey(uid)) {
                openCompartmentHandlers.get(uid).cancel();
                openCompartmentHandlers.remove(uid);
            }
        }
    }

    /**
     * An empty or null uid resets all per-device state and cancels every timer. Both branches
     * disconnect and close any GATT handle they drop.
     */
    public void clearResources(@Nullable String uid){
        if(!TextUtils.isEmpty(uid)) {
            connectedUIDs.remove(uid);
            authenticatedUIDs.remove(uid);
            authExecutedUIDs.remove(uid);
            subscriptionStatus.remove(uid);
            pendingAuthResponses.remove(uid);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_TIMEOUT);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.AUTHENTICATION_RESPONSE);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);
            connectionRequestUIDs.remove(uid);
            // gatts.remove returns the dropped handle, or null when there was none, and closeGatt
            // ignores null.
            closeGatt(uid, gatts.remove(uid));
            deviceAddresses.remove(uid);
            mtuByUid.remove(uid);
            bluetoothDevices.remove(uid);
        }
        else {
            connectedUIDs.clear();
            authenticatedUIDs.clear();
            authExecutedUIDs.clear();
            subscriptionStatus.clear();
            pendingAuthResponses.clear();
            for( String id: subscriptionTimeoutHandlers.keySet()) {
                subscriptionTimeoutHandlers.get(id).cancel();
            }
            subscriptionTimeoutHandlers.clear();
            for( String id: connectionTimeoutHandlers.keySet()) {
                connectionTimeoutHandlers.get(id).cancel();
            }
            connectionTimeoutHandlers.clear();
            for( String id: retryHandlers.keySet()) {
                retryHandlers.get(id).cancel();
            }
            retryHandlers.clear();
            for( String id: authTimeoutHandlers.keySet()) {
                authTimeoutHandlers.get(id).cancel();
            }
            authTimeoutHandlers.clear();
            for( String id: openCompartmentHandlers.keySet()) {
                openCompartmentHandlers.get(id).cancel();
            }
            openCompartmentHandlers.clear();

            connectionRequestUIDs.clear();
            // Every handle is disconnected and closed before the map is cleared, so no link stays
            // open without a map entry.
            for( String id: gatts.keySet()) {
                closeGatt(id, gatts.get(id));
            }
            gatts.clear();
            deviceAddresses.clear();
            mtuByUid.clear();
            bluetoothDevices.clear();
        }
    }

    @SuppressLint("MissingPermission")
    private void closeGatt(String uid, BluetoothGatt gatt){
        if(gatt == null) {
            return;
        }
        try {
            gatt.disconnect();
            gatt.close();
        }catch (Exception e){
            Logger.logEvent("Sydatix", "Message", "disconnect catch exception: " + e.getMessage() + ", uid: " + uid);
        }
    }

    @SuppressLint("MissingPermission")
    public void disconnect(String uid){
        connectedUIDs.remove(uid);
        authenticatedUIDs.remove(uid);
        authExecutedUIDs.remove(uid);
        subscriptionStatus.remove(uid);
        pendingAuthResponses.remove(uid);
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION);
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_TIMEOUT);
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL);
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.AUTHENTICATION_RESPONSE);
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);
        BluetoothGatt gatt = gatts.get(uid);
        if(gatt != null) {
            connectionRequestUIDs.remove(uid);
            gatts.remove(uid);
            deviceAddresses.remove(uid);
            mtuByUid.remove(uid);
            bluetoothDevices.remove(uid);
            try {
                gatt.disconnect();
                gatt.close();
            }catch (Exception e){
                Logger.logEvent("Sydatix", "Message", "disconnect catch exception: " + e.getMessage() + ", uid: " + uid);
            }
            invokeDeviceMethod(uid, "removeBond");
            Logger.logEvent("Sydatix", "device disconnected", uid);
        }
    }

    /**
     * The getters return the live sets, so a caller that changes them changes this manager's state
     * directly.
     */
    public Set<String> getAuthExecutedUIDs() {
        return authExecutedUIDs;
    }

    public Set<String> getAuthenticatedUIDs() {
        return authenticatedUIDs;
    }

    public Set<String> getConnectedUIDs() {
        return connectedUIDs;
    }

    public Set<String> getConnectionRequestUIDs() {
        return connectionRequestUIDs;
    }

    public String getPriorityConnectionUID() {
        return priorityConnectionUID;
    }

    public Set<String> getRelevantUIDs() {
        return relevantUIDs;
    }

    @Override
    public String getUid(String address){
        String uid = "";
        if(deviceAddresses.containsValue(address)){
            for (HashMap.Entry<String, String> entry : deviceAddresses.entrySet()) {
                if (entry.getValue().equals(address)) {
                    return entry.getKey();
                }
            }
        }
        return uid;
    }

    @Override
    public void onAuthResponseAvailable(String uid, String response) {
        // The timer is cancelled first so it cannot fire after the response and report a second,
        // failed authentication.
        cancelRequestTimeoutHandler(uid, RequestTimeoutType.AUTHENTICATION_RESPONSE);
        if(SydaTixLockerManager.lockerCallback != null && pendingAuthResponses.get(uid) != null){
            // Authentication succeeds only when the notified response equals the value stored by
            // authenticate. A response with no stored entry is not reported.
            SydaTixLockerManager.lockerCallback.onAuthenticationStatusChanged(uid, pendingAuthResponses.get(uid).equals(response));
        }
        // Removed whether or not it was reported, so a repeated notification for the same uid is
        // ignored.
        pendingAuthResponses.remove(uid);
        Logger.logEvent("Sydatix", "auth response available", response + ", uid: " + uid);
    }

    @Override
    public void onC2Available(String uid, String c2Token) {
        if(SydaTixLockerManager.lockerCallback!=null){
            SydaTixLockerManager.lockerCallback.onTokenAvailable(uid, c2Token);
        }
        Logger.logEvent("Sydatix", "hardware token received", uid + ", C2: " + c2Token);
    }

    @Override
    public void onCharacteristicAvailableForSubscription(String uid, List<BluetoothGattCharacteristic> gattCharacteristics) {
        if(gattCharacteristics!=null)
            bluetoothSubscriber.subscribeForDoorService(uid, gatts.get(uid), gattCharacteristics);
        else {
            Logger.logEvent("Sydatix", "Services", "characteristics not found disconnected, uid: " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnect(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                lockerCallback.onError(uid, -9);
            }
        }
    }

    @Override
    public void onCharacteristicWritten(String uid) {
        bluetoothWriter.writeSuccessful();
    }

    @Override
    public void onCompartmentStatusChanged(String uid, int compartmentId, int status) {
        if( SydaTixLockerManager.lockerCallback != null){
            SydaTixLockerManager.lockerCallback.onCompartmentStatusChanged(uid, compartmentId, status);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStatusChanged(String uid, int status, int newState) {
        // Status 22: bonding problem, remove the bond and reconnect
        if(status == 22){
            final BluetoothGatt gatt = gatts.get(uid);
            if(gatt !=null && gatt.getDevice() != null) {
                BluetoothDevice device = gatt.getDevice();
                invokeDeviceMethod(uid, "removeBond");
                Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device from STATUS_ISSUE_WITH_BOUND STATUS " + uid);
                gatt.disconnect();
                gatt.close();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final BluetoothGatt gatt = connectGatt(device);
                        gatts.put(uid, gatt);
                    }
                }, 100);
            }
        }
        else if(newState == BluetoothProfile.STATE_CONNECTED){
            // Subscription starts out false, so the subscription timer treats the link as failed
            // until onSubscribeNext sets it to true.
            subscriptionStatus.put(uid, false);
            connectedUIDs.add(uid);
            // Scanning stops once any link is up; a later request or retry starts it again.
            stopScanning();
            startRequestTimeoutHandler(uid, RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION);
        }
        // 19: terminated by peer, 8: connection timeout, 133: GATT error
        else if(status == 19 || status == 8 || status == 133){
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid + ", newState: " + newState + ", state: " + status );
            disconnect(uid);
            // Repeated because disconnect removes the request only when a handle exists.
            connectionRequestUIDs.remove(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                lockerCallback.onConnectionStatusChanged(uid, status);
            }
        }
        // A separate if rather than an else, yet it cannot overlap the branches above: it needs
        // status 0 and a disconnected state, which none of them accept. A clean disconnect is
        // reported to the app as 8.
        if (newState == BluetoothProfile.STATE_DISCONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            Logger.logEvent("Sydatix", "connection status update", "device disconnected " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid + ", newState: " + newState + ", state: " + status );
            disconnect(uid);
            connectionRequestUIDs.remove(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                lockerCallback.onConnectionStatusChanged(uid, 8);
            }
        }
    }

    @Override
    public void onDeviceScan(final ScanResult scanResult) {
        if (scanResult != null) {
            ScanRecord scanRecord = scanResult.getScanRecord();
            // Throws NullPointerException for a result without a scan record.
            Objects.requireNonNull(scanRecord);
            // The locker uid is the second advertised service uuid
            if (scanRecord.getServiceUuids().size() >= 2) {
                final String uid = scanResult.getScanRecord().getServiceUuids().get(1).toString().toUpperCase();
                Logger.logEvent("Sydatix", "device found", uid);

                if(!TextUtils.isEmpty(priorityConnectionUID) && !TextUtils.equals(uid, priorityConnectionUID)){
                    return;
                }

                if(deviceAddresses.containsKey(uid)){
                    Logger.logEvent("Sydatix", "onDeviceScan: connection request already sent ", uid);
                    return;
                }

                // A requested uid stops scanning, since its target is found. A relevant but
                // unrequested uid is promoted to a request with no connection timer, and scanning
                // goes on.
                if(connectionRequestUIDs.contains(uid)){
                    deviceAddresses.put(uid, scanResult.getDevice().getAddress());
                    stopScanning();
                }
                else if(relevantUIDs.contains(uid)){
                    connectionRequestUIDs.add(uid);
                    deviceAddresses.put(uid, scanResult.getDevice().getAddress());
                }
                else{
                    return;
                }

                if(connectionRequestUIDs.contains(uid) && !gatts.containsKey(uid)){
                    // The connect runs 300 ms later on the main looper. Trimming is repeated
                    // there, and the connection timer is cancelled, so from then on only link
                    // events and the subscription timer end the attempt.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            trimRelevantUIDs();
                            final BluetoothGatt gatt = connectGatt(scanResult.getDevice());
                            gatts.put(uid, gatt);
                            bluetoothDevices.put(uid, scanResult.getDevice());
                            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_TIMEOUT);
                            Logger.logEvent("Sydatix", "connection request sent", uid);
                            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
                            if(lockerCallback != null){
                                // Both this and the scan events 700 and 701 go through
                                // onInformativeEvent; this one carries the uid.
                                lockerCallback.onInformativeEvent(uid, 702);
                            }
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void onError(String uid, int errorCode) {
        if( SydaTixLockerManager.lockerCallback != null){
            SydaTixLockerManager.lockerCallback.onError(uid, errorCode);
        }
        else{
            Logger.logEvent("Sydatix", "CommunicationManager - onError", "Unable to notify locker callback because SydaTixLockerManager.lockerCallback == NULL, uid: " + uid + ", errorCode: " + errorCode);
        }
    }

    @Override
    public void onMtuAvailable(String uid, int mtu) {
        // The latest reported MTU replaces any earlier one and is passed to the writer on every
        // later write.
        mtuByUid.put(uid, mtu);
    }

    @Override
    public void onPlainDataAvailable(String uid, byte[] resultBytes) {
        /*
        Open compartment notification: 06 02|04 followed by bytes 2 and 3, not both FF (4 or 6 bytes)
         */
        if( (resultBytes.length == 4 || resultBytes.length == 6)
            && (resultBytes[0] == 0x06 && (resultBytes[1] ==  0x02 || resultBytes[1] == 0x04))
            && ((resultBytes[2] != (byte) 0xFF) | (resultBytes[3] != (byte) 0xFF))){
            Logger.logEvent("Sydatix", "open door detected", BleUtils.convertToHexString(resultBytes)+ ", uid: " + uid);
            if( SydaTixLockerManager.lockerCallback != null){
                SydaTixLockerManager.lockerCallback.onOpenCompartmentDetected(uid, resultBytes);
            }
        }
        else if( SydaTixLockerManager.lockerCallback != null){
            SydaTixLockerManager.lockerCallback.onStatusAvailable(uid, resultBytes);
        }
    }

    @Override
    public void onRequestTimeout(String uid, RequestTimeoutType requestTimeoutType) {
        // Starts as false, so a uid with no subscription entry counts as failed and is retried.
        boolean isSubscriptionSuccessful = false;
        if(requestTimeoutType == RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION){
            if(subscriptionStatus.size()>0){
                if(subscriptionStatus.get(uid) != null) {
                    isSubscriptionSuccessful = subscriptionStatus.get(uid);
                }
            }
            if (!isSubscriptionSuccessful) {
                Logger.logEvent("Sydatix", "Services", "Failed to subscribe events, uid: " + uid);
                Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
                disconnect(uid);
                int attempts = 0;
                if(connectionAttempts.size()>0 && connectionAttempts.containsKey(uid))
                    attempts = connectionAttempts.get(uid);
                // The retry counter is reset to 0 only by a fresh request in addConnectionRequest.
                // With maxConnectionRetries 2, the third subscription failure reports -10 instead
                // of retrying. The retry path keeps the counter across its call to
                // addConnectionRequest.
                if(attempts < maxConnectionRetries){
                    connectionAttempts.put(uid, ++attempts);
                    // When the retry interval expires, the timer calls addConnectionRequest again
                    // for this uid.
                    startRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL);
                    Logger.logEvent("Sydatix", "connection retry", String.valueOf(attempts) + ", uid: " + uid);
                    if(SydaTixLockerManager.lockerCallback != null){
                        // Sent with an empty uid, so the app sees a retry without knowing which
                        // device it belongs to.
                        SydaTixLockerManager.lockerCallback.onInformativeEvent("", 703);
                    }
                }
                else{
                    LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
                    if(lockerCallback != null){
                        int errorCode = -10;
                        lockerCallback.onError(uid, errorCode);
                    }
                }
            }
        }
        else if(requestTimeoutType == CommunicationManager.RequestTimeoutType.CONNECTION_TIMEOUT){
            // Entries are dropped without calling disconnect, and the app sees 133.
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CONNECTION_TIMEOUT);
            connectionRequestUIDs.remove(uid);
            deviceAddresses.remove(uid);
            gatts.remove(uid);
            connectedUIDs.remove(uid);
            bluetoothDevices.remove(uid);
            Logger.logEvent("Sydatix", "connection request time out", uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                lockerCallback.onConnectionStatusChanged(uid, 133);
            }
        }
        else if(requestTimeoutType == RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL){
            Logger.logEvent("Sydatix", "connection retry", "executed, uid: " + uid);
            // Scanning is started before the new request, so a device that is still advertising is
            // found again.
            startScanning();
            int attempts = connectionAttempts.containsKey(uid) ? connectionAttempts.get(uid) : 0;
            // disconnect already removed the handle and link, so this usually takes the
            // fresh-request branch, which resets the counter; the next line puts the saved count
            // back.
            addConnectionRequest(uid);
            connectionAttempts.put(uid, attempts);
        }
        else if(requestTimeoutType == RequestTimeoutType.AUTHENTICATION_RESPONSE){
            Logger.logEvent("Sydatix", "Services", "Failed to get auth response, uid: " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnect(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                // An auth timeout is reported to the app the same way as a response that did not
                // match.
                lockerCallback.onAuthenticationStatusChanged(uid, false);
            }
        }
        else if(requestTimeoutType == RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE){
            Logger.logEvent("Sydatix", "Services", "Failed to get open compartment response, errorCode: -15" + ", uid: " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            // Every response timeout disconnects the device, so a new command needs a new
            // connection.
            disconnect(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;
            if(lockerCallback != null){
                lockerCallback.onError(uid, -15);
            }
        }
    }

    @Override
    public void onSubscribeNext(String uid) {
        // Called after each finished subscription. While the subscriber still has characteristics
        // queued it continues with the next one, and only the last completion reaches the else
        // branch.
        if(bluetoothSubscriber.isSubscriptionPending()){
            bluetoothSubscriber.subscribeNext();
        }
        else {
            // The timer is cancelled before the status is set, so the subscription timeout cannot
            // disconnect a device that is already fully subscribed.
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION);
            subscriptionStatus.put(uid, true);
            cacheCharacteristics(uid, gatts.get(uid));
            // Removing the uid here ends the attempt, so a later addConnectionRequest for it is
            // only logged instead of reporting -5.
            connectionRequestUIDs.remove(uid);
            LockerCallback lockerCallback = SydaTixLockerManager.lockerCallback;

            if(lockerCallback != null){
                lockerCallback.onConnectionStatusChanged(uid, BluetoothProfile.STATE_CONNECTED);
            }
            else{
                Logger.logEvent("Sydatix", "CommunicationManager - onSubscribeNext", "Unable to notify locker callback because SydaTixLockerManager.lockerCallback == NULL, uid: " + uid);
            }
        }
    }

    /**
     * The setters replace the collection objects wholesale; the manager then reads and changes the
     * caller's sets directly.
     */
    public void setAuthExecutedUIDs(Set<String> authExecutedUIDs) {
        this.authExecutedUIDs = authExecutedUIDs;
    }

    public void setAuthenticatedUIDs(Set<String> authenticatedUIDs) {
        this.authenticatedUIDs = authenticatedUIDs;
    }

    public void setConnectedUIDs(Set<String> connectedUIDs) {
        this.connectedUIDs = connectedUIDs;
    }

    /**
     * Static, so it affects every instance, but only timers started after the call.
     */
    public void setConnectionRequestTimeout(long connectionRequestTimeout) {
        CommunicationManager.connectionRequestTimeout = connectionRequestTimeout;
    }

    public void setConnectionRequestUIDs(Set<String> connectionRequestUIDs) {
        this.connectionRequestUIDs = connectionRequestUIDs;
    }

    public void setPriorityConnectionUID(String priorityUID) {
        this.priorityConnectionUID = priorityUID;
    }

    public void setRelevantUIDs(Set<String> relevantUIDs) {
        this.relevantUIDs = relevantUIDs;
    }

    /**
     * The handler is stored under the uid before run() starts its countdown, so
     * cancelRequestTimeoutHandler can find it; on expiry onRequestTimeout receives the uid and
     * type.
     */
    public void startRequestTimeoutHandler(String uid, RequestTimeoutType requestTimeoutType){
        if(requestTimeoutType == RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION) {
            subscriptionTimeoutHandlers.put(uid, new RequestTimeoutHandler(uid, this, subscriptionTimeout, RequestTimeoutType.CHARACTERISTIC_SUBSCRIPTION));
            subscriptionTimeoutHandlers.get(uid).run();
        }
        else if(requestTimeoutType == CommunicationManager.RequestTimeoutType.CONNECTION_TIMEOUT){
            connectionTimeoutHandlers.put(uid, new RequestTimeoutHandler(uid, this, connectionRequestTimeout, RequestTimeoutType.CONNECTION_TIMEOUT));
            connectionTimeoutHandlers.get(uid).run();
        }
        else if(requestTimeoutType == RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL){
            retryHandlers.put(uid, new RequestTimeoutHandler(uid, this, retryInterval, RequestTimeoutType.CONNECTION_RETRY_AFTER_INTERVAL));
            retryHandlers.get(uid).run();
        }
        else if(requestTimeoutType == RequestTimeoutType.AUTHENTICATION_RESPONSE){
            authTimeoutHandlers.put(uid, new RequestTimeoutHandler(uid, this, authResponseTimeout, RequestTimeoutType.AUTHENTICATION_RESPONSE));
            authTimeoutHandlers.get(uid).run();
        }
        else if(requestTimeoutType == RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE){
            openCompartmentHandlers.put(uid, new RequestTimeoutHandler(uid, this, openCompartmentTimeout, RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE));
            openCompartmentHandlers.get(uid).run();
        }
    }

    /**
     * The log entry and event 700 are sent only when the scanner was idle, but startScan is called
     * every time.
     */
    public void startScanning(){
        if(!bluetoothScanner.isScanning()) {
            Logger.logEvent("Sydatix", "start scan");
            if(SydaTixLockerManager.lockerCallback != null){
                SydaTixLockerManager.lockerCallback.onInformativeEvent("", 700);
            }
        }
        bluetoothScanner.startScan();
    }

    /**
     * Like startScanning: event 701 is sent only when a scan was running, and stopScan is always
     * called.
     */
    public void stopScanning(){
        if(bluetoothScanner.isScanning()) {
            Logger.logEvent("Sydatix", "stop scan");
            if(SydaTixLockerManager.lockerCallback != null){
                SydaTixLockerManager.lockerCallback.onInformativeEvent("", 701);
            }
        }
        bluetoothScanner.stopScan();
    }

    /**
     * Both characteristics must be found even though only one is written: the primary one for a
     * firmware update, the secondary otherwise. Unlike writeToken, a missing handle or
     * characteristic does nothing and arms no timer.
     */
    public void writeFirmwareToken(String uid, String fwToken, boolean isFirmwareUpdate){
        BluetoothGatt gatt = gatts.get(uid);
        BluetoothGattCharacteristic primaryCharacteristic = findPrimaryCharacteristic(uid, gatt);
        BluetoothGattCharacteristic secondaryCharacteristic = findSecondaryCharacteristic(uid, gatt);
        if(gatt!=null && primaryCharacteristic != null && secondaryCharacteristic != null) {
            bluetoothWriter.startWriting(
                    gatt,
                    !isFirmwareUpdate ? secondaryCharacteristic : primaryCharacteristic,
                    mtuByUid.get(uid),
                    fwToken);
        }
    }

    /**
     * Each write restarts the open-compartment timer, so only the latest token is timed. A missing
     * handle or characteristic disconnects the uid instead.
     */
    public void writeToken(String uid, String token){
        BluetoothGatt gatt = gatts.get(uid);
        BluetoothGattCharacteristic characteristic = findPrimaryCharacteristic(uid, gatt);
        if(gatt!=null && characteristic != null) {
            bluetoothWriter.startWriting(
                    gatt,
                    characteristic,
                    mtuByUid.get(uid),
                    token);
            cancelRequestTimeoutHandler(uid, RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);
            startRequestTimeoutHandler(uid, RequestTimeoutType.OPEN_COMPARTMENT_RESPONSE);
        }
        else{
            Logger.logEvent("Sydatix", "Services", "Unable to open compartment due device disconnected, " + uid);
            Logger.logEvent("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnect(uid);
        }
    }
}
