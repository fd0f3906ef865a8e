/*
 * Manages Bluetooth LE connections to several locker devices at once, each keyed by a uid that
 * scanning reads from the second advertised service UUID. A caller queues a uid with
 * addConnectionRequest, which starts a scan and a connection timeout. onScanResult then records
 * the device address and opens a GATT connection, and events for that connection arrive at the
 * listener methods here: connection state, characteristic subscription, payload size and incoming
 * data. Per-uid state lives in parallel maps and sets that disconnectDevice and removeDevice clear
 * together. Each request stage runs a DelayedCommand timer, and onTimerExpired tears down, retries
 * or reports an error when one runs out, with results going to the static
 * BluetoothConnection.lockerCallback whenever it is set.
 */
package sydatix.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import sydatix.ble.device.BluetoothConnection;
import sydatix.ble.device.DeviceListener;
import sydatix.ble.internal.BleScanner;
import sydatix.ble.internal.CharacteristicHandler;
import sydatix.ble.internal.CommandWriter;
import sydatix.ble.task.DelayedCommand;
import sydatix.ble.task.TaskListener;
import sydatix.ble.util.AppLogger;
import sydatix.ble.util.ByteUtils;

/**
 * Acts as scan listener, GATT event listener and timer listener at once, so every asynchronous
 * event for every uid passes through this one object and its shared collections.
 */
public class CommunicationManager implements ScanResultListener, BleEventListener, TaskListener {
    private Context context;
    private BleScanner scanner;
    private SydatixGattCallback gattCallback;
    private CommandWriter commandWriter;
    private CharacteristicHandler characteristicHandler;
    /**
     * Uid that onScanResult accepts; while it is empty, any requested uid is accepted.
     * addConnectionRequest overwrites it with each new uid, so later scans connect only the most
     * recent request.
     */
    private String targetDevice = "";

    //<editor-fold desc="Variables for Multi connect implementation">
    private int defaultMaxConnections = 7;
    /**
     * Uids with a connection in progress, added by addConnectionRequest or onScanResult and
     * removed once subscriptions finish or the device is torn down.
     */
    private Set pendingConnections;
    /**
     * uid to BluetoothGatt; disconnectDevice and removeDevice close the connection when they drop
     * the entry.
     */
    private HashMap gattConnections;
    /**
     * uid to the encrypted uid passed to authenticate, compared with the next message from that
     * device.
     */
    private HashMap expectedAuthResponses;
    /**
     * uid to MAC address recorded on first sighting; it also stops repeated connection attempts in
     * onScanResult and backs the reverse lookup in getUid.
     */
    private HashMap scanAddresses;
    /**
     * uid to the size reported by onMaxPayloadChanged, handed to CommandWriter on every write.
     */
    private HashMap commandIndexes;
    /**
     * uid to the BluetoothDevice a connection was opened for.
     */
    private HashMap devicesByUid;
    /**
     * Uids the caller asked for; scan results for other uids are ignored, and trimConnectionPool
     * drops inactive ones once the set outgrows the pool.
     */
    private Set requestedDevices;
    /**
     * Uids whose GATT reported the connected state; used for the pool-full check and for choosing
     * a device to evict.
     */
    private Set activeConnections;
    /**
     * Failed subscription attempts per uid, compared with maxConnectionRetries.
     */
    private HashMap retryCounts;
    /**
     * With 2, a uid gets two reconnect attempts after its first subscription failure before
     * onError reports -10.
     */
    private int maxConnectionRetries = 2;
    /**
     * This map and the four that follow hold at most one DelayedCommand per uid for their
     * RequestType; cancelTimer cancels the entry and removes it.
     */
    private HashMap connectionTimeoutTimers;
    private HashMap subscriptionTimers;
    private HashMap retryTimers;
    private HashMap authTimers;
    private HashMap openCompartmentTimers;
    /**
     * This set and openedDevices are only emptied here; their getters hand out the same objects,
     * so outside code can fill them.
     */
    private Set verifiedDevices;
    private Set openedDevices;
    /**
     * uid to false once connected and true once every characteristic is subscribed; a missing or
     * false value at subscription timeout counts as failure.
     */
    private HashMap subscriptionStatus;
    /**
     * Timer durations in milliseconds; static and not final, so a change affects every instance.
     */
    private static long connectionTimeoutMs = 10000L;
    private static long subscriptionTimeoutMs = 6000L;
    private static long retryIntervalMs = 500L;
    private static long authResponseTimeoutMs = 5000L;
    private static long openCompartmentTimeoutMs = 8000L;
    /**
     * Set by cacheCharacteristics from whichever device last finished subscribing; one pair is
     * shared by all connections.
     */
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic auxCharacteristic;
    //</editor-fold>

    public enum RequestType {
        /**
         * Each constant selects one timer map and duration in startRequestTimer and cancelTimer,
         * and one branch in onTimerExpired.
         */
        CONNECTION_TIMEOUT,
        CONNECTION_RETRY_AFTER_INTERVAL,
        CHARACTERISTIC_SUBSCRIPTION,
        AUTHENTICATION_RESPONSE,
        COMMAND_EXECUTION_INITIAL_DELAY,
        OPEN_COMPARTMENT_RESPONSE
    }

    //<editor-fold desc="Constructor">
    public CommunicationManager(Context context, DeviceListener deviceListener, String macAddress) {
        // Only allocates empty state and helpers; nothing scans or connects until startScan or
        // addConnectionRequest is called.
        this.context = context;
        this.gattCallback = new SydatixGattCallback(this);
        this.pendingConnections = new HashSet();
        this.gattConnections = new HashMap();
        this.expectedAuthResponses = new HashMap();
        this.scanAddresses = new HashMap();
        this.commandIndexes = new HashMap();
        this.devicesByUid = new HashMap();
        this.requestedDevices = new HashSet();
        this.activeConnections = new HashSet();
        this.retryCounts = new HashMap();
        this.connectionTimeoutTimers = new HashMap();
        this.subscriptionTimers = new HashMap();
        this.retryTimers = new HashMap();
        this.authTimers = new HashMap();
        this.openCompartmentTimers = new HashMap();
        this.verifiedDevices = new HashSet();
        this.openedDevices = new HashSet();
        this.subscriptionStatus = new HashMap();
        this.commandWriter = new CommandWriter();
        this.characteristicHandler = new CharacteristicHandler();
        this.scanner = new BleScanner(context, this);
    }
    //</editor-fold>

    private BluetoothGattCharacteristic findAuthCharacteristic(String uid, BluetoothGatt bluetoothGatt) {
        // Compares service and characteristic UUIDs case-insensitively and returns the first
        // match; returns null when the connection is missing or services hold no match, in which
        // case writeCommand sends nothing.
        if (bluetoothGatt != null)
            for (int i = 0; i < bluetoothGatt.getServices().size(); i++) {
                if (bluetoothGatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("8763A2C1-5F4E-9052-114F-983FC3452BA4"))
                    for (BluetoothGattCharacteristic characteristic : bluetoothGatt.getServices().get(i).getCharacteristics())
                        if (characteristic.getUuid().toString().equalsIgnoreCase("8763A2C2-5F4E-9052-114F-983FC3452BA4"))
                            return characteristic;
            }
        return null;
    }

    /**
     * Same search as findAuthCharacteristic for the other service; authenticate and
     * openCompartment disconnect the device when this yields null.
     */
    private BluetoothGattCharacteristic findWriteCharacteristic(String uid, BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null)
            for (int i = 0; i < bluetoothGatt.getServices().size(); i++) {
                if (bluetoothGatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("18FA8491-0AC4-8421-0677-329C013F34A0"))
                    for (BluetoothGattCharacteristic characteristic : bluetoothGatt.getServices().get(i).getCharacteristics())
                        if (characteristic.getUuid().toString().equalsIgnoreCase("18fa8492-0ac4-8421-0677-329c013f34a0"))
                            return characteristic;
            }
        return null;
    }

    /**
     * Returns the field itself rather than a copy, so callers share and can change this set.
     */
    public Set getVerifiedDevices() {
        return this.verifiedDevices;
    }

    public Set getOpenedDevices() {
        return this.openedDevices;
    }

    public Set getActiveConnections() {
        return this.activeConnections;
    }

    public String getTargetDevice() {
        return this.targetDevice;
    }

    /**
     * Live set; removing a uid from it stops onScanResult from connecting that uid again unless it
     * is already pending.
     */
    public Set getRequestedDevices() {
        return this.requestedDevices;
    }

    /**
     * A uid stays pending from its request or scan sighting until subscriptions complete or it is
     * torn down.
     */
    public boolean isPendingConnection(String uid) {
        return this.pendingConnections.size() > 0 && this.pendingConnections.contains(uid);
    }

    public void setTargetDevice(String targetDevice) {
        this.targetDevice = targetDevice;
    }

    /**
     * Stores a new DelayedCommand with that type's duration under the uid and starts it. An entry
     * already stored for the same uid and type is replaced in the map, and only the new one can
     * then be cancelled through cancelTimer, which is why openCompartment cancels first.
     */
    public void startRequestTimer(final String uid, final RequestType requestType) {
        if (requestType == RequestType.CHARACTERISTIC_SUBSCRIPTION) {
            this.subscriptionTimers.put(uid, new DelayedCommand(uid, this, subscriptionTimeoutMs, RequestType.CHARACTERISTIC_SUBSCRIPTION));
            ((DelayedCommand) this.subscriptionTimers.get(uid)).start();
        } else if (requestType == RequestType.CONNECTION_TIMEOUT) {
            this.connectionTimeoutTimers.put(uid, new DelayedCommand(uid, this, connectionTimeoutMs, RequestType.CONNECTION_TIMEOUT));
            ((DelayedCommand) this.connectionTimeoutTimers.get(uid)).start();
        } else if (requestType == RequestType.CONNECTION_RETRY_AFTER_INTERVAL) {
            this.retryTimers.put(uid, new DelayedCommand(uid, this, retryIntervalMs, RequestType.CONNECTION_RETRY_AFTER_INTERVAL));
            ((DelayedCommand) this.retryTimers.get(uid)).start();
        } else if (requestType == RequestType.AUTHENTICATION_RESPONSE) {
            this.authTimers.put(uid, new DelayedCommand(uid, this, authResponseTimeoutMs, RequestType.AUTHENTICATION_RESPONSE));
            ((DelayedCommand) this.authTimers.get(uid)).start();
        } else if (requestType == RequestType.OPEN_COMPARTMENT_RESPONSE) {
            this.openCompartmentTimers.put(uid, new DelayedCommand(uid, this, openCompartmentTimeoutMs, RequestType.OPEN_COMPARTMENT_RESPONSE));
            ((DelayedCommand) this.openCompartmentTimers.get(uid)).start();
        }
    }

    /**
     * The log and onSdkLog report happen only when the scanner was idle, but the scanner call
     * itself runs every time.
     */
    public void startScan() {
        if (!this.scanner.isScanning()) {
            AppLogger.d("Sydatix", "start scan");
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onSdkLog("", 700);
            }
        }
        this.scanner.startScan();
    }

    /**
     * Mirrors startScan: reporting only when a scan was running, the stop call always.
     */
    public void stopScan() {
        if (this.scanner.isScanning()) {
            AppLogger.d("Sydatix", "stop scan");
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onSdkLog("", 701);
            }
        }
        this.scanner.stopScan();
    }

    /**
     * Both characteristics must be found even though only one is written: true selects the one
     * from findWriteCharacteristic, false the one from findAuthCharacteristic. If the connection
     * or either characteristic is missing, nothing is written and nothing is reported.
     */
    public void writeCommand(String uid, String payload, boolean useAuxChar) {
        BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
        BluetoothGattCharacteristic writeCharacteristic = findWriteCharacteristic(uid, gatt);
        BluetoothGattCharacteristic authCharacteristic = findAuthCharacteristic(uid, gatt);
        if (gatt != null && writeCharacteristic != null && authCharacteristic != null) {
            this.commandWriter.write(gatt, useAuxChar ? writeCharacteristic : authCharacteristic, (Integer) this.commandIndexes.get(uid), payload);
        }
    }

    /**
     * An empty or null uid resets every device. A non-empty uid clears only that device. Both
     * paths disconnect and close any stored GATT connection they drop.
     */
    public void removeDevice(String uid) {
        // Per-device path: clears every per-uid record and timer, then closes the connection taken
        // out of the map. requestedDevices and retryCounts are kept, so a later scan result for
        // this uid can start a new connection when it passes the targetDevice filter.
        if (!TextUtils.isEmpty(uid)) {
            this.activeConnections.remove(uid);
            this.openedDevices.remove(uid);
            this.verifiedDevices.remove(uid);
            this.subscriptionStatus.remove(uid);
            this.expectedAuthResponses.remove(uid);
            cancelTimer(uid, RequestType.CHARACTERISTIC_SUBSCRIPTION);
            cancelTimer(uid, RequestType.CONNECTION_TIMEOUT);
            cancelTimer(uid, RequestType.CONNECTION_RETRY_AFTER_INTERVAL);
            cancelTimer(uid, RequestType.AUTHENTICATION_RESPONSE);
            cancelTimer(uid, RequestType.OPEN_COMPARTMENT_RESPONSE);
            this.pendingConnections.remove(uid);
            // remove returns the stored connection, so the map entry goes and the connection is
            // closed in one step; closeGatt ignores null.
            closeGatt(uid, (BluetoothGatt) this.gattConnections.remove(uid));
            this.scanAddresses.remove(uid);
            this.commandIndexes.remove(uid);
            this.devicesByUid.remove(uid);
            return;
        }
        this.activeConnections.clear();
        this.openedDevices.clear();
        this.verifiedDevices.clear();
        this.subscriptionStatus.clear();
        this.expectedAuthResponses.clear();
        // Each timer is cancelled and then removed through the iterator, which avoids
        // ConcurrentModificationException; the same iterator variable is reused for all five maps.
        Iterator subscriptionTimersIterator = this.subscriptionTimers.entrySet().iterator();
        while (subscriptionTimersIterator.hasNext()) {
            String key = (String) ((Map.Entry) subscriptionTimersIterator.next()).getKey();
            ((DelayedCommand) this.subscriptionTimers.get(key)).cancel();
            subscriptionTimersIterator.remove();
        }
        subscriptionTimersIterator = this.connectionTimeoutTimers.entrySet().iterator();
        while (subscriptionTimersIterator.hasNext()) {
            String key = (String) ((Map.Entry) subscriptionTimersIterator.next()).getKey();
            ((DelayedCommand) this.connectionTimeoutTimers.get(key)).cancel();
            subscriptionTimersIterator.remove();
        }
        subscriptionTimersIterator = this.retryTimers.entrySet().iterator();
        while (subscriptionTimersIterator.hasNext()) {
            String key = (String) ((Map.Entry) subscriptionTimersIterator.next()).getKey();
            ((DelayedCommand) this.retryTimers.get(key)).cancel();
            subscriptionTimersIterator.remove();
        }
        subscriptionTimersIterator = this.authTimers.entrySet().iterator();
        while (subscriptionTimersIterator.hasNext()) {
            String key = (String) ((Map.Entry) subscriptionTimersIterator.next()).getKey();
            ((DelayedCommand) this.authTimers.get(key)).cancel();
            subscriptionTimersIterator.remove();
        }
        subscriptionTimersIterator = this.openCompartmentTimers.entrySet().iterator();
        while (subscriptionTimersIterator.hasNext()) {
            String key = (String) ((Map.Entry) subscriptionTimersIterator.next()).getKey();
            ((DelayedCommand) this.openCompartmentTimers.get(key)).cancel();
            subscriptionTimersIterator.remove();
        }
        this.pendingConnections.clear();
        // Connections are closed while iterating and the map is cleared afterwards, because
        // removing entries inside the for-each would break the iteration.
        for (Object entry : this.gattConnections.entrySet()) {
            closeGatt((String) ((Map.Entry) entry).getKey(), (BluetoothGatt) ((Map.Entry) entry).getValue());
        }
        this.gattConnections.clear();
        this.scanAddresses.clear();
        this.commandIndexes.clear();
        this.devicesByUid.clear();
    }

    /**
     * Unlike the per-device path of removeDevice, pending state, scan address, payload size and
     * device are dropped only when a GATT entry exists; without one, the uid stays pending and its
     * scan address keeps onScanResult from acting on it. requestedDevices and retryCounts survive,
     * which the retry path in onTimerExpired depends on.
     */
    public void disconnectDevice(String uid) {
        this.activeConnections.remove(uid);
        this.openedDevices.remove(uid);
        this.verifiedDevices.remove(uid);
        this.subscriptionStatus.remove(uid);
        this.expectedAuthResponses.remove(uid);
        cancelTimer(uid, RequestType.CHARACTERISTIC_SUBSCRIPTION);
        cancelTimer(uid, RequestType.CONNECTION_TIMEOUT);
        cancelTimer(uid, RequestType.CONNECTION_RETRY_AFTER_INTERVAL);
        cancelTimer(uid, RequestType.AUTHENTICATION_RESPONSE);
        cancelTimer(uid, RequestType.OPEN_COMPARTMENT_RESPONSE);
        BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
        if (gatt != null) {
            this.pendingConnections.remove(uid);
            this.gattConnections.remove(uid);
            this.scanAddresses.remove(uid);
            this.commandIndexes.remove(uid);
            this.devicesByUid.remove(uid);
            // Exceptions from disconnect or close are logged and not rethrown, so the remaining
            // steps still run.
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception ex) {
                AppLogger.e("Sydatix", "Message", "disconnect catch exception: " + ex.getMessage() + ", uid: " + uid);
            }
            invokeDeviceMethod(uid, "removeBond");
            AppLogger.e("Sydatix", "device disconnected", uid);
        }
    }

    /**
     * Writes the payload and restarts the 8-second open-compartment timer; cancelling first keeps
     * an earlier timer for the same uid from firing later. On expiry onTimerExpired disconnects
     * and reports -15, while a missing connection or characteristic disconnects at once without
     * any error callback.
     */
    public void openCompartment(String uid, String payload) {
        BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
        BluetoothGattCharacteristic characteristic = findWriteCharacteristic(uid, gatt);
        if (gatt != null && characteristic != null) {
            this.commandWriter.write(gatt, characteristic, (Integer) this.commandIndexes.get(uid), payload);
            RequestType requestType = RequestType.OPEN_COMPARTMENT_RESPONSE;
            cancelTimer(uid, requestType);
            startRequestTimer(uid, requestType);
            return;
        }
        AppLogger.e("Sydatix", "Services", "Unable to open compartment due device disconnected, " + uid);
        AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
        disconnectDevice(uid);
    }

    @Override
    public void onDoorStateChanged(String uid, int doorState, int compartmentId) {
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onCompartmentStatus(uid, doorState, compartmentId);
        }
    }

    @Override
    public void onLockChanged(String uid, int errorCode) {
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onError(uid, errorCode);
        } else {
            AppLogger.e("Sydatix", "CommunicationManager - onError", "Unable to notify locker callback because SydaTixLockerManager.lockerCallback == NULL, uid: " + uid + ", errorCode: " + errorCode);
        }
    }

    @Override
    public void onSubscriptionSucceeded(String uid) {
        if (this.characteristicHandler.hasPendingSubscriptions()) {
            this.characteristicHandler.subscribeNext();
            return;
        }
        cancelTimer(uid, RequestType.CHARACTERISTIC_SUBSCRIPTION);
        this.subscriptionStatus.put(uid, true);
        cacheCharacteristics(uid, (BluetoothGatt) this.gattConnections.get(uid));
        this.pendingConnections.remove(uid);
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onConnectionStateChanged(uid, 2);
        } else {
            AppLogger.e("Sydatix", "CommunicationManager - onSubscribeNext", "Unable to notify locker callback because SydaTixLockerManager.lockerCallback == NULL, uid: " + uid);
        }
    }

    @Override
    public void onMaxPayloadChanged(String uid, int maxPayloadSize) {
        this.commandIndexes.put(uid, maxPayloadSize);
    }

    @Override
    public void onConnectionStatusChanged(String uid, int state, int status) {
        // Status 22: bonding problem, drop the bond and reconnect
        if (state == 22) {
            // Acts only while the old connection is still stored; otherwise nothing is done for
            // this event.
            BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
            if (gatt != null && gatt.getDevice() != null) {
                final BluetoothDevice bluetoothDevice = gatt.getDevice();
                // removeBond runs while the connection is still in the map, because
                // invokeDeviceMethod finds the device there; it also sleeps 300 ms on this thread.
                invokeDeviceMethod(uid, "removeBond");
                AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device from STATUS_ISSUE_WITH_BOUND STATUS " + uid);
                gatt.disconnect();
                gatt.close();
                // After 100 ms on the main thread a fresh connection to the same device replaces
                // the closed one in gattConnections, so lookups from then on use the new object.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothGatt bluetoothGatt = CommunicationManager.this.connectGatt(bluetoothDevice);
                        CommunicationManager.this.gattConnections.put(uid, bluetoothGatt);
                    }
                }, 100);
            }
        } else if (status == BluetoothProfile.STATE_CONNECTED) {
            // Marks subscriptions as not yet done, stops scanning and starts the subscription
            // timer; if onSubscriptionSucceeded has not finished the whole chain when it fires,
            // onTimerExpired treats it as a failure and retries.
            this.subscriptionStatus.put(uid, false);
            this.activeConnections.add(uid);
            stopScan();
            startRequestTimer(uid, RequestType.CHARACTERISTIC_SUBSCRIPTION);
        } else {
            // These states tear the device down and are passed unchanged to the caller as the
            // reported state.
            if (state == 19 || state == 8 || state == 133) {
                AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid + ", newState: " + status + ", state: " + state);
                disconnectDevice(uid);
                this.pendingConnections.remove(uid);
                if (BluetoothConnection.lockerCallback != null) {
                    BluetoothConnection.lockerCallback.onConnectionStateChanged(uid, state);
                }
            }
            // A clean disconnect, with the disconnected state and GATT_SUCCESS, is reported as 8,
            // the same value as one of the failure states above.
            if (status == BluetoothProfile.STATE_DISCONNECTED && state == BluetoothGatt.GATT_SUCCESS) {
                AppLogger.e("Sydatix", "connection status update", "device disconnected " + uid);
                AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid + ", newState: " + status + ", state: " + state);
                disconnectDevice(uid);
                this.pendingConnections.remove(uid);
                if (BluetoothConnection.lockerCallback != null) {
                    BluetoothConnection.lockerCallback.onConnectionStateChanged(uid, 8);
                }
            }
        }
    }

    @Override
    public void onRawDataReceived(String uid, byte[] data) {
        // The length check guarantees that indices 0 to 3 exist before the frame test reads them;
        // frames of any other length go straight to onDataReceived.
        if (data.length == 4 || data.length == 6) {
            // Frames 06 02 / 06 04 with a byte other than 0xFF in position 2 or 3 report an opened door
            byte[] validation = new byte[]{(byte) 6, (byte) 2, (byte) 4};
            // For example 06 02 FF 01 counts as a door opening, while 06 02 FF FF or 06 03 00 00
            // falls through to onDataReceived.
            if (validation[0] == data[0] && (validation[1] == data[1] || validation[2] == data[1]) && (data[2] != -1 | data[3] != -1)) {
                AppLogger.e("Sydatix", "open door detected", ByteUtils.toHexString(data) + ", uid: " + uid);
                if (BluetoothConnection.lockerCallback != null) {
                    BluetoothConnection.lockerCallback.onDoorOpened(uid, data);
                }
                return;
            }
        }
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onDataReceived(uid, data);
        }
    }

    @Override
    public void onMessageReceived(String uid, String response) {
        // The response counts as authenticated only when it equals the encrypted uid stored by
        // authenticate(). The expected value is discarded afterwards, so a second response for the
        // same uid finds no entry and is not reported.
        cancelTimer(uid, RequestType.AUTHENTICATION_RESPONSE);
        // Without a stored value, as when authenticate was never called or its timer already
        // fired, nothing is reported, though the timer is still cancelled.
        if (BluetoothConnection.lockerCallback != null && this.expectedAuthResponses.get(uid) != null) {
            BluetoothConnection.lockerCallback.onAuthenticationResult(uid, ((String) this.expectedAuthResponses.get(uid)).equals(response));
        }
        this.expectedAuthResponses.remove(uid);
        AppLogger.e("Sydatix", "auth response available", "uid: " + uid);
    }

    @Override
    public void onWriteCompleted(String uid) {
        // Each completed write advances CommandWriter to its next write.
        this.commandWriter.writeNext();
    }

    @Override
    public void onScanResult(final ScanResult result) {
        if (result != null) {
            ScanRecord scanRecord = result.getScanRecord();
            Objects.requireNonNull(scanRecord);
            if (scanRecord.getServiceUuids().size() >= 2) {
                final String deviceUid = ((ParcelUuid) result.getScanRecord().getServiceUuids().get(1)).toString().toUpperCase();
                AppLogger.e("Sydatix", "device found", deviceUid);
                if (TextUtils.isEmpty(this.targetDevice) || TextUtils.equals(deviceUid, this.targetDevice)) {
                    // A stored address means a connection was already set up from an earlier
                    // sighting, so repeated advertisements are dropped here.
                    if (this.scanAddresses.containsKey(deviceUid)) {
                        AppLogger.e("Sydatix", "onDeviceScan: connection request already sent ", deviceUid);
                        return;
                    } else if (this.pendingConnections.contains(deviceUid)) {
                        this.scanAddresses.put(deviceUid, result.getDevice().getAddress());
                        stopScan();
                    } else if (this.requestedDevices.contains(deviceUid)) {
                        this.pendingConnections.add(deviceUid);
                        this.scanAddresses.put(deviceUid, result.getDevice().getAddress());
                    } else {
                        return;
                    }
                    // The GATT check blocks a second connect while an entry exists. After 300 ms
                    // on the main thread the pool is trimmed, the connection and device are
                    // stored, and the connection timeout is cancelled because the device has been
                    // reached.
                    if (this.pendingConnections.contains(deviceUid) && !this.gattConnections.containsKey(deviceUid)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommunicationManager.this.trimConnectionPool();
                                CommunicationManager.this.gattConnections.put(deviceUid, CommunicationManager.this.connectGatt(result.getDevice()));
                                CommunicationManager.this.devicesByUid.put(deviceUid, result.getDevice());
                                CommunicationManager.this.cancelTimer(deviceUid, RequestType.CONNECTION_TIMEOUT);
                                AppLogger.e("Sydatix", "connection request sent", deviceUid);
                                if (BluetoothConnection.lockerCallback != null) {
                                    BluetoothConnection.lockerCallback.onSdkLog(deviceUid, 702);
                                }
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    @Override
    public String getUid(String deviceAddress) {
        if (this.scanAddresses.containsValue(deviceAddress)) {
            for (Map.Entry entry : (Set<Map.Entry>) this.scanAddresses.entrySet()) {
                if (((String) entry.getValue()).equals(deviceAddress)) {
                    return (String) entry.getKey();
                }
            }
        }
        return "";
    }

    @Override
    public void onFrameComplete(String uid, String responseC2) {
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onHardwareTokenReceived(uid, responseC2);
        }
        AppLogger.e("Sydatix", "hardware token received", uid);
    }

    @Override
    public void onTimerExpired(String uid, RequestType requestType) {
        if (requestType == RequestType.CHARACTERISTIC_SUBSCRIPTION) {
            // Failure means no entry or an entry still false; the size test only skips the lookup
            // on an empty map.
            boolean subscriptionFailed = this.subscriptionStatus.size() > 0 && this.subscriptionStatus.get(uid) != null ? false == ((Boolean) this.subscriptionStatus.get(uid)).booleanValue() : true;
            if (subscriptionFailed) {
                AppLogger.e("Sydatix", "Services", "Failed to subscribe events, uid: " + uid);
                AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
                disconnectDevice(uid);
                // With maxConnectionRetries 2: no entry gives 0, so the first failure stores 1 and
                // schedules a retry, the second stores 2 and retries again, and the third finds 2,
                // which is not below 2, so it reports -10 instead.
                int retryCount = (this.retryCounts.size() <= 0 || !this.retryCounts.containsKey(uid)) ? 0 : ((Integer) this.retryCounts.get(uid)).intValue();
                if (retryCount < this.maxConnectionRetries) {
                    retryCount++;
                    this.retryCounts.put(uid, retryCount);
                    startRequestTimer(uid, RequestType.CONNECTION_RETRY_AFTER_INTERVAL);
                    AppLogger.e("Sydatix", "connection retry", String.valueOf(retryCount) + ", uid: " + uid);
                    if (BluetoothConnection.lockerCallback != null) {
                        BluetoothConnection.lockerCallback.onSdkLog("", 703);
                    }
                } else if (BluetoothConnection.lockerCallback != null) {
                    BluetoothConnection.lockerCallback.onError(uid, -10);
                }
            }
        } else if (requestType == RequestType.CONNECTION_TIMEOUT) {
            // Fires only if no connection attempt was issued in time, since onScanResult cancels
            // this timer when it calls connectGatt; cancelTimer here just drops the expired entry.
            // requestedDevices keeps the uid.
            cancelTimer(uid, RequestType.CONNECTION_TIMEOUT);
            this.pendingConnections.remove(uid);
            this.scanAddresses.remove(uid);
            this.gattConnections.remove(uid);
            this.activeConnections.remove(uid);
            this.devicesByUid.remove(uid);
            AppLogger.e("Sydatix", "connection request time out", uid);
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onConnectionStateChanged(uid, 133);
            }
        } else if (requestType == RequestType.CONNECTION_RETRY_AFTER_INTERVAL) {
            AppLogger.e("Sydatix", "connection retry", "executed, uid: " + uid);
            startScan();
            // addConnectionRequest resets retryCounts to 0, so the count read before it is written
            // back afterwards; otherwise the retry limit would never be reached.
            int retryCount = this.retryCounts.containsKey(uid) ? ((Integer) this.retryCounts.get(uid)).intValue() : 0;
            addConnectionRequest(uid);
            this.retryCounts.put(uid, retryCount);
        } else if (requestType == RequestType.AUTHENTICATION_RESPONSE) {
            // The auth response did not arrive in time; disconnectDevice also drops the stored
            // expectation, so a late reply is not reported as a result.
            AppLogger.e("Sydatix", "Services", "Failed to get auth response, uid: " + uid);
            AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnectDevice(uid);
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onAuthenticationResult(uid, false);
            }
        } else if (requestType == RequestType.OPEN_COMPARTMENT_RESPONSE) {
            AppLogger.e("Sydatix", "Services", "Failed to get open compartment response, errorCode: -15, uid: " + uid);
            AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
            disconnectDevice(uid);
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onError(uid, -15);
            }
        }
    }

    @Override
    public void onCharacteristicsFound(String uid, List characteristicList) {
        // A non-null list starts the subscription chain that onSubscriptionSucceeded continues; a
        // null list disconnects and reports -9.
        if (characteristicList != null) {
            this.characteristicHandler.startSubscriptions(uid, (BluetoothGatt) this.gattConnections.get(uid), characteristicList);
            return;
        }
        AppLogger.e("Sydatix", "Services", "characteristics not found disconnected, uid: " + uid);
        AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
        disconnectDevice(uid);
        if (BluetoothConnection.lockerCallback != null) {
            BluetoothConnection.lockerCallback.onError(uid, -9);
        }
    }

    //<editor-fold desc="Multi connect implementation">
    public void addConnectionRequest(String deviceUid) {
        // The pool size is read from the private MultiConnectPrefs preferences on every call, so a
        // changed value applies to the next request. A request proceeds while either GATT entries
        // or active connections are below it: with a pool of 7, seven GATT entries but six active
        // still proceeds, and a device is evicted only when both reach 7.
        int poolSize = this.context.getSharedPreferences("MultiConnectPrefs", 0).getInt("MAX_PARALLEL_CONNECTION_COUNT", this.defaultMaxConnections);
        if (this.gattConnections.size() < poolSize || this.activeConnections.size() < poolSize) {
            // A uid that is already pending gets onError -5; one that already has a GATT entry or
            // is active is only logged.
            if (this.pendingConnections.size() <= 0 || !this.pendingConnections.contains(deviceUid)) {
                if (this.pendingConnections.contains(deviceUid) || this.gattConnections.containsKey(deviceUid) || this.activeConnections.contains(deviceUid)) {
                    AppLogger.e("Sydatix", "connection request", "already exist " + deviceUid);
                    return;
                }
                // Registers the request: retry count reset, pending and requested membership, and
                // it becomes the only uid onScanResult accepts. The timeout starts now, before the
                // device is seen.
                this.retryCounts.put(deviceUid, 0);
                this.pendingConnections.add(deviceUid);
                this.requestedDevices.add(deviceUid);
                this.targetDevice = deviceUid;
                trimConnectionPool();
                startScan();
                startRequestTimer(deviceUid, RequestType.CONNECTION_TIMEOUT);
                AppLogger.e("Sydatix", "connection request", "added " + deviceUid);
                return;
            }
            if (BluetoothConnection.lockerCallback != null) {
                BluetoothConnection.lockerCallback.onError(deviceUid, -5);
            }
            AppLogger.e("Sydatix", "error code", String.valueOf(-5) + ", uid: " + deviceUid);
            return;
        }
        AppLogger.e("Sydatix", "Message", "ERROR_CODE_CONNECTION_POOL_FULL requested device: " + deviceUid);
        // Pool full: the first uid of the HashSet, in no defined order, is disconnected and
        // dropped from requestedDevices, and this request is retried after 500 ms through the
        // retry timer, which calls back into this method.
        AppLogger.d("Sydatix", "addConnectionRequest: SDK disconnecting device " + this.activeConnections.toArray()[0].toString());
        String activeConnection = this.activeConnections.toArray()[0].toString();
        disconnectDevice(activeConnection);
        this.requestedDevices.remove(activeConnection);
        startRequestTimer(deviceUid, RequestType.CONNECTION_RETRY_AFTER_INTERVAL);
    }

    /**
     * Acts only when more uids are requested than the pool allows, keeping active uids and the
     * target and dropping the rest. With a pool of 2, requested {A, B, C, D}, active {A} and
     * target D, the set becomes {A, D}.
     */
    private void trimConnectionPool() {
        int poolSize = this.context.getSharedPreferences("MultiConnectPrefs", 0).getInt("MAX_PARALLEL_CONNECTION_COUNT", this.defaultMaxConnections);
        if (this.requestedDevices.size() > poolSize) {
            Set deviceUidToRemove = new HashSet();
            deviceUidToRemove.addAll(this.requestedDevices);
            deviceUidToRemove.removeAll(this.activeConnections);
            deviceUidToRemove.remove(this.targetDevice);
            this.requestedDevices.removeAll(deviceUidToRemove);
        }
    }

    /**
     * Null is ignored, and exceptions from disconnect or close are logged, so the bulk cleanup in
     * removeDevice moves on to the next connection.
     */
    private void closeGatt(String uid, BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            gatt.disconnect();
            gatt.close();
        } catch (Exception ex) {
            AppLogger.e("Sydatix", "Message", "disconnect catch exception: " + ex.getMessage() + ", uid: " + uid);
        }
    }

    private BluetoothGatt connectGatt(BluetoothDevice bluetoothDevice) {
        // autoConnect false makes a direct connection attempt and TRANSPORT_LE requests LE
        // transport; events for every device go to the one shared gattCallback.
        return bluetoothDevice.connectGatt(this.context, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * The expected response is stored before the connection check; on failure disconnectDevice
     * removes it again, so no stale expectation remains. The auth timer starts only after the
     * write call, and onMessageReceived cancels it.
     */
    public void authenticate(String uid, String payload, String encryptedUid) {
        this.expectedAuthResponses.put(uid, encryptedUid);
        BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
        BluetoothGattCharacteristic characteristic = findWriteCharacteristic(uid, gatt);
        if (gatt != null && characteristic != null) {
            this.commandWriter.write(gatt, characteristic, (Integer) this.commandIndexes.get(uid), payload);
            startRequestTimer(uid, RequestType.AUTHENTICATION_RESPONSE);
            return;
        }
        AppLogger.e("Sydatix", "Services", "Unable to authenticate due device disconnected, " + uid);
        AppLogger.d("Sydatix", "CommunicationManager: SDK disconnecting device " + uid);
        disconnectDevice(uid);
    }

    /**
     * Cancels and forgets the timer for this uid and type, and does nothing when none is stored,
     * so callers can call it without checking first.
     */
    public void cancelTimer(String uid, RequestType requestType) {
        if (requestType == RequestType.CHARACTERISTIC_SUBSCRIPTION) {
            if (this.subscriptionTimers.size() > 0 && this.subscriptionTimers.containsKey(uid)) {
                ((DelayedCommand) this.subscriptionTimers.get(uid)).cancel();
                this.subscriptionTimers.remove(uid);
            }
        } else if (requestType == RequestType.CONNECTION_TIMEOUT) {
            if (this.connectionTimeoutTimers.size() > 0 && this.connectionTimeoutTimers.containsKey(uid)) {
                ((DelayedCommand) this.connectionTimeoutTimers.get(uid)).cancel();
                this.connectionTimeoutTimers.remove(uid);
            }
        } else if (requestType == RequestType.CONNECTION_RETRY_AFTER_INTERVAL) {
            if (this.retryTimers.size() > 0 && this.retryTimers.containsKey(uid)) {
                ((DelayedCommand) this.retryTimers.get(uid)).cancel();
                this.retryTimers.remove(uid);
            }
        } else if (requestType == RequestType.AUTHENTICATION_RESPONSE) {
            if (this.authTimers.size() > 0 && this.authTimers.containsKey(uid)) {
                ((DelayedCommand) this.authTimers.get(uid)).cancel();
                this.authTimers.remove(uid);
            }
        } else if (requestType == RequestType.OPEN_COMPARTMENT_RESPONSE && this.openCompartmentTimers.size() > 0 && this.openCompartmentTimers.containsKey(uid)) {
            ((DelayedCommand) this.openCompartmentTimers.get(uid)).cancel();
            this.openCompartmentTimers.remove(uid);
        }
    }

    /**
     * Searches both services and keeps the last matching characteristic for each field; because
     * the fields are not keyed by uid, each device that completes subscription overwrites them.
     */
    private void cacheCharacteristics(String uid, BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null)
            for (int i = 0; i < bluetoothGatt.getServices().size(); i++) {
                if (bluetoothGatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("18FA8491-0AC4-8421-0677-329C013F34A0") || bluetoothGatt.getServices().get(i).getUuid().toString().equalsIgnoreCase("8763A2C1-5F4E-9052-114F-983FC3452BA4"))
                    for (BluetoothGattCharacteristic characteristic : bluetoothGatt.getServices().get(i).getCharacteristics()) {
                        if (characteristic.getUuid().toString().equalsIgnoreCase("18fa8492-0ac4-8421-0677-329c013f34a0")) {
                            commandCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equalsIgnoreCase("8763A2C2-5F4E-9052-114F-983FC3452BA4")) {
                            auxCharacteristic = characteristic;
                        }
                    }
            }
    }

    // Calls a hidden no-argument BluetoothDevice method (such as removeBond) through reflection
    private void invokeDeviceMethod(String uid, String targetMethod) {
        // The device is found through gattConnections, so this has an effect only while the uid's
        // connection is still stored. A null device, a missing method or a failed call is caught
        // and printed, and the 300 ms sleep blocks the calling thread.
        BluetoothGatt gatt = (BluetoothGatt) this.gattConnections.get(uid);
        if (gatt != null) {
            BluetoothDevice bluetoothDevice = gatt.getDevice();
            try {
                if (bluetoothDevice == null) {
                    throw new Exception();
                }
                Method method = bluetoothDevice.getClass().getMethod(targetMethod, new Class[0]);
                method.invoke(bluetoothDevice, new Object[0]);
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //</editor-fold>
}
