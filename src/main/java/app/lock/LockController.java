/*
 * Drives one Bluetooth lock session for the app. connect and openCompartment validate a
 * LockRequest, check permissions and adapter state, then either reuse an existing link or scan and
 * connect through BluetoothConnection. Device events come back through the DeviceListener and
 * TaskListener methods, which move a device through connection, credential authentication,
 * optional command writes and a delayed open-token send that a DelayedCommand fires into
 * onCommandResult. Every step shares the stored request, several flags and the connection's
 * connected, authenticating and authenticated sets, so each step relies on earlier ones having set
 * them. Results and errors go to the BluetoothState callback as status codes, and traffic is
 * logged in sessionState.
 */
package app.lock;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ble.BluetoothConnection;
import task.DelayedCommand;
import ble.DeviceListener;
import task.TaskListener;
import model.AuthInfo;
import model.LockInfo;
import model.LockRequest;
import model.LogEntry;
import model.SessionState;
import util.AppLogger;
import util.ByteUtils;
import permission.ContextCompatUtils;
import location.LocationChecker;
import sydatix.ble.CommunicationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists per process, made on the first getInstance call. Its constructor gets
 * the BluetoothConnection singleton with this controller as listener and registers the adapter
 * state receiver on the given context.
 */
public class LockController implements DeviceListener, TaskListener {

    private static LockController instance = null;
    /**
     * Joins a credential id and key into one authResults key; authenticateNext splits on the same
     * text to get both parts back, so the two uses must stay in step.
     */
    private final String keySeparator = " : ";
    private BluetoothConnection connection;
    private BluetoothState callback;
    private LockRequest request;
    /**
     * Maps each credential string to whether it has already been sent for the current request,
     * with false meaning still untried; rebuilt by refreshAuthResults and used in map iteration
     * order by authenticateNext.
     */
    private HashMap authResults;
    /**
     * True while the command list from onAuthResult is being written; it routes onError to the
     * transfer branch, where error code 2 ends the transfer.
     */
    private boolean awaitingTransfer;
    private Context context = null;
    /**
     * Holds the sent, received and token logs plus the current uid; its service-point logs are
     * cleared when the service point id changes.
     */
    private SessionState sessionState = new SessionState();

    /**
     * Marks that an open should follow a connection; onConnectionStatus and connect call
     * openCompartment while it is set, and openCompartment skips its -8 check while it is set.
     */
    private boolean connectQueued = false;
    /**
     * Makes openCompartment refuse a second open with -6 while one is running; cleared by the
     * status, error, disconnect and adapter-off paths.
     */
    private boolean openInProgress = false;
    /**
     * True from the moment Bluetooth is toggled off after repeated 133 results until the awaited
     * device connects again; the state receiver uses it to turn the adapter back on and reconnect.
     */
    private boolean restartPending = false;
    /**
     * Tells the next STATE_CONNECTED event to resume an open through
     * openCompartmentInternal(false) for a device that was not connected when the open began.
     */
    private boolean reopenInProgress = false;

    private LockInfo lockInfo = new LockInfo();

    /**
     * Last open token sent, copied from the request in onCommandResult.
     */
    private String accessToken = "";
    /**
     * Counts 133 connection results and is compared with maxRetries by post-increment; it is reset
     * only by connect, openCompartment and openCompartmentInternal.
     */
    private int connectRetries = 0;
    /**
     * Counts resends of the open token after a compartment status of 0; see onCompartmentStatus.
     */
    private int openRetries = 0;
    /**
     * Set when the open token is sent; while it is set, a compartment status of 0 resends the
     * token.
     */
    private boolean awaitingOpenToken = false;
    /**
     * Index of the next entry in the request's command list that writeNextCommand sends.
     */
    private int tokenIndex = 0;
    /**
     * Service point id of the current site; a request with a different id resets links, tracked
     * devices and service-point logs.
     */
    private String sessionId = "";
    /**
     * Delay in milliseconds handed to each DelayedCommand before the open token is sent.
     */
    private final int timeoutMs = 1600;
    /**
     * Cleared when a compartment status arrives; a positive error from onError is reported after
     * two seconds only while this is still true, so a status that arrives first suppresses that
     * report.
     */
    private boolean responsePending = true;
    private DelayedCommand commandTimer = null;
    private BroadcastReceiver stateReceiver = null;

    // Callbacks registered per appId
    private static HashMap callbacks = new HashMap<>();

    /**
     * Number of reconnect attempts after status 133 before the exhausted branch of
     * onConnectionStatus runs.
     */
    private static int maxRetries = 3;

    // Private constructor
    private LockController(Context context, BluetoothState callback, boolean scanBySerialNumber, String appId) {

        connection = BluetoothConnection.getInstance(context, this, scanBySerialNumber, appId);
        this.callback = callback;
        authResults = new HashMap();

        // Store callback using appId as key
        callbacks.put(appId, callback);

        this.context = context;

        // The receiver is registered once here, and registerStateReceiver also skips the step when
        // a receiver already exists.
        registerStateReceiver();
    }


    /**
     * Does nothing while no device is connected. Otherwise it disconnects every tracked uid,
     * connected or not, and loops over a copy so that changes to the tracked set during the loop
     * do not disturb the iteration.
     */
    private void disconnectAll() {
        if (connection.getConnectedDevices().size() > 0) {
            Set disconnectedDevices = new HashSet();
            disconnectedDevices.addAll(connection.getTrackedDevices());

            for (String uid : (Set<String>) disconnectedDevices) {
                connection.disconnect(uid);
            }
        }
    }


    /**
     * Skips empty uids and devices missing from the connected set, so calling it for a device that
     * is already gone has no effect.
     */
    private void disconnectDevice(String uid) {
        if (!TextUtils.isEmpty(uid) && connection.getConnectedDevices().contains(uid)) {
            AppLogger.debug("ParcelKit", "SDK disconnecting device " + uid);
            connection.disconnect(uid);
        }
    }


    /**
     * Public method to get the single instance. Creates it on the first call; on later calls the
     * callback is only registered under the given appId.
     */
    public static LockController getInstance(Context context, BluetoothState callback, boolean scanBySerialNumber, String appId) {
        // On later calls the context and scan flag are ignored, and the callback field that
        // receives every report stays the one from the first call; the new callback is only stored
        // in the static map.
        if (instance == null) {
            instance = new LockController(context, callback, scanBySerialNumber, appId);
        } else {
            // Always update callback map
            callbacks.put(appId, callback);
        }
        return instance;
    }


    /**
     * Uid of the stored request, or null when there is none or it fails isValidRequest; after
     * openCompartment or connect this is the upper-cased uid.
     */
    private String getOngoingUid() {
        return isValidRequest(request) ? request.getDevice().getUid() : null;
    }


    private boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }


    /**
     * Returns true when a needed permission is not granted (a non-zero result from
     * checkPermission), and callers turn that into error -14. From API 31 it checks the scan and
     * connect permissions; before that, BLUETOOTH and BLUETOOTH_ADMIN.
     */
    private boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (ContextCompatUtils.checkPermission(context, Manifest.permission.BLUETOOTH_SCAN) != 0)
                    || (ContextCompatUtils.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != 0);
        } else {
            return ContextCompatUtils.checkPermission(context, Manifest.permission.BLUETOOTH) != 0
                    || ContextCompatUtils.checkPermission(context, Manifest.permission.BLUETOOTH_ADMIN) != 0;
        }
    }


    /**
     * From API 31 it returns true without checking; earlier versions ask LocationChecker with the
     * system LocationManager.
     */
    private boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;

        } else {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return LocationChecker.isLocationEnabled(lm);
        }
    }


    /**
     * Returns true when fine location is not granted, but only below API 31; from API 31 it never
     * blocks a request.
     */
    private boolean lacksLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return false;

        } else {
            return (ContextCompatUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0);
        }
    }


    /**
     * A usable request needs a device with a non-empty uid, at least one auth info and a non-empty
     * open token; commands and lockInfo are optional.
     */
    private boolean isValidRequest(LockRequest request) {
        return request != null
                && request.getDevice() != null
                && !TextUtils.isEmpty(request.getDevice().getUid())
                && request.getDevice().getAuthInfos() != null
                && request.getDevice().getAuthInfos().size() > 0
                && !TextUtils.isEmpty(request.getDevice().getOpenToken());
    }


    /**
     * Watches adapter on and off changes, both to drive the Bluetooth restart used after repeated
     * 133 results and to reset the session when the adapter goes off.
     */
    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();

                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                        if (state == BluetoothAdapter.STATE_OFF) {
                            AppLogger.error("ParcelKit", "bluetoothStateReceiver", "STATE_OFF");

                            // Disconnects all gatt objects
                            disconnectAll();

                            // With a restart pending on API 28 or later, the adapter is turned
                            // back on after 2.5 s. Otherwise scanning stops, the transfer, open
                            // and queued flags are cleared and the command timer is cancelled,
                            // while restartPending is left as it is.
                            if (restartPending & Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                                // Handler to run the disable and enable on main thread
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        toggleBluetooth();
                                    }
                                }, 2_500);

                            } else {
                                connection.stopScan();
                                awaitingTransfer = false;
                                openInProgress = false;
                                reopenInProgress = false;
                                connectQueued = false;
                                cancelCommandTimer();
                            }

                        } else if (state == BluetoothAdapter.STATE_ON) {
                            AppLogger.error("ParcelKit", "bluetoothStateReceiver", "STATE_ON");

                            // After a restart it waits one second and reconnects to the reconnect
                            // uid if one is set, else to the ongoing request's uid; nothing
                            // happens when no valid request is stored.
                            if (restartPending) {

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (!TextUtils.isEmpty(getOngoingUid())) {
                                            String newUid = !TextUtils.isEmpty(connection.getReconnectUid())
                                                    ? connection.getReconnectUid() : getOngoingUid();

                                            AppLogger.debug("ParcelKit", "bluetoothStateReceiver reconnecting device: " + newUid);

                                            connection.startScan();

                                            connection.connect(newUid);
                                        }
                                    }
                                }, 1_000);
                            }
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, filter);
        }
    }


    /**
     * Re-runs an open for the stored request without the checks in openCompartment, both after a
     * connection comes up and after a failed authentication. It does not rebuild authResults or
     * reset tokenIndex, so credentials already tried stay marked and authenticateNext moves on to
     * an untried one. isReopen sets reopenInProgress, so when the device is not connected the next
     * STATE_CONNECTED event re-enters here with false.
     */
    private void openCompartmentInternal(boolean isReopen) {
        AppLogger.debug("ParcelKit", "Internal openCompartment executed");

        final String uid = request.getDevice().getUid().toUpperCase();

        // Cleared first so the device does not count as mid-authentication until authenticateNext
        // adds it again.
        connection.getAuthenticatingDevices().remove(uid);
        openRetries = 0;
        connectRetries = 0;
        reopenInProgress = isReopen ? true : false;

        sessionState.setCurrentUid(uid);
        // Keeps the stored uid in upper case so getOngoingUid matches the uid used in the
        // connection sets.
        request.getDevice().setUid(request.getDevice().getUid().toUpperCase());

        if (connection.getConnectedDevices().contains(uid)) {
            openInProgress = true;

            // A device that is already authenticated goes straight to the delayed open-token send;
            // otherwise the next untried credential is sent.
            if (connection.getAuthenticatedDevices().contains(uid)) {
                startCommandTimer(uid);
            } else {
                authenticateNext(uid);
            }

        } else {
            // When the device is not connected, the code scans, forgets any earlier authentication
            // for this uid and connects; the open then continues from onConnectionStatus.
            connection.startScan();
            connection.getAuthenticatingDevices().remove(uid);
            connection.getAuthenticatedDevices().remove(uid);
            connection.connect(uid);
        }
    }


    /**
     * Only one timer runs at a time, because any earlier one is cancelled first. The new
     * DelayedCommand gets this controller as listener and the initial-delay request type, which
     * onCommandResult checks before it sends the open token.
     */
    private void startCommandTimer(String uid) {
        if (commandTimer != null) {
            commandTimer.cancel();
        }

        commandTimer = new DelayedCommand(uid, this, timeoutMs, CommunicationManager.RequestType.COMMAND_EXECUTION_INITIAL_DELAY);
        commandTimer.start();
    }


    /**
     * Keeps scanning while any tracked device is missing from the connected set, and stops once
     * all are connected or none are tracked. Example: tracked {A, B} with connected {A} starts the
     * scan; connected {A, B} stops it.
     */
    private void updateConnectionState() {
        boolean disconnected = false;
        for (String uid : (Set<String>) connection.getTrackedDevices()) {
            if (!connection.getConnectedDevices().contains(uid)) {
                disconnected = true;
            }
        }

        if (disconnected) {
            connection.startScan();

        } else {
            connection.stopScan();
        }
    }


    /**
     * Flips the adapter, disabling it when on and enabling it when off. A restart uses it twice:
     * once from onConnectionStatus to turn the adapter off, then from the STATE_OFF handler after
     * 2.5 s to turn it on.
     */
    private void toggleBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter.isEnabled()) {
            AppLogger.debug("ParcelKit", "Wrapper toggleBluetooth, currentState: STATE_ON");
            adapter.disable();

        } else {
            AppLogger.debug("ParcelKit", "Wrapper toggleBluetooth, currentState: STATE_OFF");
            adapter.enable();
        }
    }


    /**
     * Sends the command at tokenIndex to the ongoing device and then advances tokenIndex, passing
     * flush through to writeCommand; callers must keep tokenIndex inside the command list.
     */
    private void writeNextCommand(boolean flush) {
        int nextCommand = tokenIndex++;
        connection.writeCommand(getOngoingUid(), (String) request.getDevice().getCommands().get(nextCommand), flush);
    }


    /**
     * Rebuilds authResults from the request's current auth infos. When results already exist, a
     * credential keeps true only if the same id-and-key string was marked true, and entries no
     * longer listed are dropped; for example, {a : k1=true, c : k3=false} with auth infos a/k1 and
     * b/k2 gives {a : k1=true, b : k2=false}. With no results, every credential starts false, and
     * duplicate id-and-key pairs collapse into one entry.
     */
    private void refreshAuthResults() {
        HashMap refreshedMap = new HashMap();

        if (authResults.size() > 0) {
            for (AuthInfo authInfo : (List<AuthInfo>) request.getDevice().getAuthInfos()) {
                boolean value = false;

                String newKey = authInfo.getId() + keySeparator + authInfo.getKey();

                for (String key : (Set<String>) authResults.keySet()) {
                    if (TextUtils.equals(key, newKey)) {
                        if ((Boolean) authResults.get(key)) {
                            value = true;
                        }
                    }
                }

                refreshedMap.put(newKey, value);
            }

            authResults.clear();
            authResults = refreshedMap;

        } else {
            authResults.clear();

            for (AuthInfo authInfo : (List<AuthInfo>) request.getDevice().getAuthInfos()) {
                String newKey = authInfo.getId() + keySeparator + authInfo.getKey();
                authResults.put(newKey, false);
            }
        }
    }


    /**
     * Sends the first untried credential in HashMap iteration order. It marks that credential true
     * before sending so each one is tried once, logs it as sent and marks the device as
     * authenticating. When none are left, it reports -11, clears openInProgress, disconnects the
     * device and stops tracking it.
     */
    private void authenticateNext(String uid) {
        if (authResults.size() > 0 && authResults.containsValue(false)) {
            for (String key : (Set<String>) authResults.keySet()) {
                if (!(boolean) authResults.get(key)) {
                    String[] credentials = key.split(keySeparator);

                    authResults.put(key, true);

                    sessionState.getSentLogs().add(new LogEntry(credentials[0], String.valueOf(System.currentTimeMillis()), uid));
                    connection.getAuthenticatingDevices().add(uid);

                    AppLogger.debug("ParcelKit", "Auth Info: " + credentials[0] + ", uid: " + uid);

                    connection.authenticate(uid, credentials[0], credentials[1]);
                    return;
                }
            }
        }

        AppLogger.error("ParcelKit", "error code", "STATUS_FAILED_AUTH_RESPONSE: -11, uid: " + uid);
        callback.requestStatus(uid, false, -11);

        openInProgress = false;
        disconnectDevice(uid);
        connection.getTrackedDevices().remove(uid);
    }


    /**
     * Cancels the pending timer but keeps the reference; startCommandTimer replaces it on the next
     * start.
     */
    private void cancelCommandTimer() {
        if (commandTimer != null) {
            commandTimer.cancel();
        }
    }


    /**
     * onTokenAvailable parses this string as a JSON object, so the string form of sessionState's
     * logs must stay valid JSON.
     */
    public String getAllLogs() {
        return sessionState.getLogs("").toString();
    }


    public String getLogsForUid(String uid) {
        return sessionState.getLogs(uid).toString();
    }


    /**
     * Checks run in a fixed order, and the first failure is reported with its code: -1 for an
     * invalid request (with an empty uid), -8 when nothing is connected and no connect is queued,
     * -5 while connecting, then -13, -12, -14 and -4 for location and Bluetooth, and finally -6
     * for an open already running. Because -8 needs no device connected at all, the not-connected
     * branch below runs only when another device is connected or a connect is queued.
     */
    public void openCompartment(LockRequest request) {
        AppLogger.debug("ParcelKit", "Wrapper openCompartment executed");

        // Check if the request is invalid
        if (!isValidRequest(request)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_INVALID_OBJECT: -1");

            // Report ERROR_INVALID_OBJECT to the caller
            callback.requestStatus("", false, -1);
            return;
        }

        final String uid = request.getDevice().getUid().toUpperCase();

        if (connection.getConnectedDevices().size() == 0 && !connectQueued) {
            AppLogger.debug("error code", "STATUS_DEVICE_NOT_CONNECTED_YET: -8");
            callback.requestStatus(uid, false, -8);
            return;
        }

        // Check if a connection process is already in progress for this device UID
        if (connection.isConnecting(uid)) {
            callback.requestStatus(uid, false, -5);
            AppLogger.error("ParcelKit", "openCompartment failed", "connection in progress error code: -5 " + uid);
            return;
        }

        // Location Permission
        if (lacksLocationPermission(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_LOCATION_PERMISSION_NOT_GRANTED: -13");
            callback.requestStatus(uid, false, -13);
            return;
        }

        // Location Services
        if (!isLocationEnabled(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_LOCATION_SERVICES_DISABLE: -12");
            callback.requestStatus(uid, false, -12);
            return;
        }

        // Bluetooth Permission
        if (hasBluetoothPermission(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_BLUETOOTH_PERMISSION_NOT_GRANTED: -14");
            callback.requestStatus(uid, false, -14);
            return;
        }

        // Bluetooth Services
        if (!isBluetoothEnabled()) {
            AppLogger.error("ParcelKit", "error code", "ERROR_BLUETOOTH_DISABLE: -4");
            callback.requestStatus(uid, false, -4);
            return;
        }

        // Check if the connection process (open compartment) is already in progress
        if (openInProgress) {
            callback.requestStatus(uid, false, -6);
            AppLogger.error("ParcelKit", "openCompartment failed", "open compartment in progress error code: -6, uid: " + uid);
            return;
        }

        // Store request and update UID
        this.request = request;
        this.request.getDevice().setUid(this.request.getDevice().getUid().toUpperCase());

        // Assign the new LockInfo object with the updated request
        lockInfo = this.request.getLockInfo();

        // Safely retrieve the session ID
        String newSessionId = (lockInfo != null) ? lockInfo.getServicePointId() : "";

        // Log session ID comparison along with UID
        AppLogger.debug("ParcelKit", "currentServicePointID: " + sessionId + ", newSpId: " + newSessionId + ", uid: " + uid);

        // A new service point means a new site. All links and tracked devices and the
        // service-point logs are dropped before the new request is used. newSessionId is ""
        // when lockInfo is null.
        if (!TextUtils.equals(sessionId, newSessionId)) {
            connection.stopScan();
            disconnectAll();
            connection.getTrackedDevices().clear();

            AppLogger.debug("ParcelKit", "clearLogType: SERVICE_POINT");

            sessionId = newSessionId;

            sessionState.clearLogs(true);
        }

        // Each accepted open starts fresh: the retry counters and the command index go back to
        // zero, and responsePending is set so that delayed errors can be reported.
        connection.getAuthenticatingDevices().remove(uid);
        openRetries = 0;
        connectRetries = 0;
        tokenIndex = 0;

        sessionState.setCurrentUid(uid);
        responsePending = true;
        // A connected device starts the open at once. An unconnected one is scanned for and
        // connected, with reopenInProgress set so that the STATE_CONNECTED event resumes through
        // openCompartmentInternal(false).
        if (connection.getConnectedDevices().contains(uid)) {
            openInProgress = true;

            refreshAuthResults();

            if (connection.getAuthenticatedDevices().contains(uid)) {
                startCommandTimer(uid);

            } else {
                authenticateNext(uid);
            }

        } else {
            connection.startScan();
            refreshAuthResults();
            connection.getAuthenticatingDevices().remove(uid);
            connection.getAuthenticatedDevices().remove(uid);
            reopenInProgress = true;
            connection.connect(uid);
        }
    }


    /**
     * Ignores a status from a device that is neither authenticating nor authenticated. A status of
     * 0 while the open token is awaited raises openRetries to 1 and then 2, resending the token
     * each time; at 3 the status is passed on, so the token is sent at most three times. Any
     * accepted status clears openInProgress and responsePending.
     */
    @Override
    public void onCompartmentStatus(String uid, int id, int status) {
        if (callback == null) {
            AppLogger.error("ParcelKit", "ObletiaWrapper - onCompartmentStatusChanged", "obletiaCallback == NULL, uid: " + uid + ", compartmentId: " + id + ", state: " + status);
        }

        if (!connection.getAuthenticatingDevices().contains(uid) && !connection.getAuthenticatedDevices().contains(uid)) {
            AppLogger.error("ParcelKit", "data received on hardware channel without authentication", uid);
            return;
        }

        connection.completeRequest(uid, CommunicationManager.RequestType.OPEN_COMPARTMENT_RESPONSE);

        openInProgress = false;
        responsePending = false;

        if (awaitingOpenToken && status == 0) {
            openRetries++;

            if (openRetries < 3) {
                AppLogger.error("ParcelKit", "onCompartmentStatusChanged", "retry: " + openRetries + ", uid: " + uid);
                connection.sendOpenToken(uid, request.getDevice().getOpenToken());
                return;
            }
        }
        awaitingOpenToken = false;

        callback.onCompartmentStatusChanged(uid, id, status);
    }


    /**
     * Codes above zero count as errors. During a command transfer every code is passed on, and
     * code 2 ends the transfer and starts the open-token timer. Otherwise, code 2 while
     * authenticating with credentials left moves on to the next credential without a report. Any
     * remaining code completes the open request: positive codes are reported after two seconds
     * only if no compartment status has arrived by then, and zero or negative codes are reported
     * at once.
     */
    @Override
    public void onError(String uid, int errorCode) {
        if (callback == null) {
            AppLogger.error("ParcelKit", "ObletiaWrapper - onError", "obletiaCallback == NULL, uid: " + uid + ", errorCode: " + errorCode);
        }

        boolean isError = errorCode > 0;

        if (awaitingTransfer) {
            // Inform caller
            callback.requestStatus(uid, isError, errorCode);

            if (errorCode == 2) {
                awaitingTransfer = false;

                // Continue with command execution timer
                startCommandTimer(uid);
            }

        } else {
            openInProgress = false;

            if (connection.getAuthenticatingDevices().contains(uid)
                    && isError
                    && errorCode == 2
                    && authResults.containsValue(false)) {
                authenticateNext(uid);
                return;
            }

            connection.completeRequest(uid, CommunicationManager.RequestType.OPEN_COMPARTMENT_RESPONSE);
            if (isError) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (responsePending) {
                            AppLogger.debug("error code", String.valueOf(errorCode));
                            callback.requestStatus(uid, isError, errorCode);
                        }
                    }
                }, 2_000);
            } else {
                AppLogger.debug("error code", String.valueOf(errorCode));
                callback.requestStatus(uid, isError, errorCode);
            }

        }
    }


    /**
     * Branches on the state. STATE_CONNECTED resumes a pending open; 133 is retried up to
     * maxRetries times, then may restart Bluetooth or give up; -7 comes from disconnect() and is
     * reported as a connection change; any other state drops the device and is reported as a
     * failed request.
     */
    @Override
    public void onConnectionStatus(String uid, int state) {
        if (callback == null) {
            AppLogger.error("ParcelKit", "ObletiaWrapper - onConnectionStatusChanged", "obletiaCallback == NULL, uid: " + uid + ", status: " + state);
        }

        if (state == BluetoothProfile.STATE_CONNECTED) {
            // The awaited device is the reconnect uid when one is set, else the ongoing request's
            // uid, and its connection ends a pending Bluetooth restart.
            String newUid = !TextUtils.isEmpty(connection.getReconnectUid()) ?
                    connection.getReconnectUid() : getOngoingUid();

            if (!TextUtils.isEmpty(newUid) && TextUtils.equals(uid, newUid)) {
                restartPending = false;
            }

            if (!TextUtils.isEmpty(connection.getReconnectUid()) && TextUtils.equals(uid, connection.getReconnectUid())) {
                connection.setReconnectUid("");
            }

            connection.getConnectedDevices().add(uid);

            // reopenInProgress is checked first and clears connectQueued, so at most one of the
            // two opens below runs per connection event.
            if (reopenInProgress) {
            	AppLogger.debug("ParcelKit", "isReopenCompartmentInProgress: " + reopenInProgress + ", uid: " + uid);
                reopenInProgress = false;
                connectQueued = false;
                openCompartmentInternal(false);
            }

            if (connectQueued) {
            	AppLogger.debug("ParcelKit", "isConnectAndOpenCompartmentExecuted: " + connectQueued + ", uid: " + uid);
                connectQueued = false;
                openCompartment(request);
            }

            updateConnectionState();

            callback.onConnectionStatusChanged(uid, state);

        } else if (state == 133 && connectRetries++ < maxRetries) {
			// Because of the post-increment, with maxRetries 3 a retry happens when connectRetries
			// was 0, 1 or 2, and the fourth 133 goes to the exhausted branch. A 133 for a device
			// other than the pending reconnect uid is reported instead of retried, though it still
			// uses up a retry.
			if (!TextUtils.isEmpty(connection.getReconnectUid())) {
                if (TextUtils.equals(uid, connection.getReconnectUid())) {
                    AppLogger.error("ParcelKit", "connection status update", "connection retry: " + connectRetries + ", uid: " + uid);
                    connection.connect(uid);

                } else {
                    callback.requestStatus(uid, false, state);
                }

            } else {
                AppLogger.error("ParcelKit", "connection status update", "connection retry: " + connectRetries + ", uid: " + uid);
                connection.connect(uid);
            }

            // Status 133 once the retries are used up
        } else if (state == 133) {

            // Retries are used up. For the reconnect device, when lockInfo mode is "1" on API 28
            // to 32, the first exhaustion turns Bluetooth off to restart it, and the state
            // receiver turns it back on and reconnects. connectRetries is not reset, so a 133
            // after the restart comes here at once, finds restartPending set, drops the device
            // from every set and reports code 133.
            if (!TextUtils.isEmpty(connection.getReconnectUid())) {
                if (TextUtils.equals(uid, connection.getReconnectUid())) {

                    if (lockInfo != null && TextUtils.equals(lockInfo.getMode(), "1")) {

                        if (!restartPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            restartPending = true;
                            openInProgress = false;
                            toggleBluetooth();

                        } else {
                            connection.setReconnectUid("");
                            connection.getTrackedDevices().remove(uid);
                            connection.getConnectedDevices().remove(uid);
                            connection.getAuthenticatedDevices().remove(uid);
                            restartPending = false;
                            awaitingTransfer = false;
                            openInProgress = false;
                            connectQueued = false;

                            AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
                            callback.requestStatus(uid, false, state);
                        }

                    } else {
                        connection.setReconnectUid("");
                        connection.getTrackedDevices().remove(uid);
                        connection.getConnectedDevices().remove(uid);
                        connection.getAuthenticatedDevices().remove(uid);
                        awaitingTransfer = false;
                        openInProgress = false;
                        connectQueued = false;

                        AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
                        callback.requestStatus(uid, false, state);
                    }

                } else {

                    // Another device failed while a reconnect is pending: it is dropped from the
                    // connected and authenticated sets but stays tracked, and the reconnect uid is
                    // kept.
                    connection.getConnectedDevices().remove(uid);
                    connection.getAuthenticatedDevices().remove(uid);
                    awaitingTransfer = false;
                    openInProgress = false;
                    connectQueued = false;

                    AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
                    callback.requestStatus(uid, false, state);
                }

            } else {
                // With no reconnect pending, a failure of the ongoing device also clears the open
                // flags, while a failure of any other device only removes that device from the
                // sets.
                if (TextUtils.equals(getOngoingUid(), uid)) {

                    connection.getConnectedDevices().remove(uid);
                    connection.getAuthenticatedDevices().remove(uid);
                    awaitingTransfer = false;
                    openInProgress = false;
                    connectQueued = false;

                    AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
                    callback.requestStatus(uid, false, state);

                } else {
                    connection.getConnectedDevices().remove(uid);
                    connection.getAuthenticatedDevices().remove(uid);

                    AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
                    callback.requestStatus(uid, false, state);
                }
            }
            // Scanning continues while any tracked device is still not connected.
            updateConnectionState();

        } else if (state == -7) {
            // -7 is the code disconnect() sends for each device it closed; this branch also stops
            // the scan and reports a connection change rather than a failed request.
            connection.getConnectedDevices().remove(uid);
            connection.getAuthenticatedDevices().remove(uid);
            connection.stopScan();
            awaitingTransfer = false;
            openInProgress = false;
            connectQueued = false;

            AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
            callback.onConnectionStatusChanged(uid, state);

        } else {
            // Any other state counts as a lost connection for this device and is reported as a
            // failed request, with the state as the code.
            connection.getConnectedDevices().remove(uid);
            connection.getAuthenticatedDevices().remove(uid);
            awaitingTransfer = false;
            openInProgress = false;
            connectQueued = false;

            AppLogger.error("ParcelKit", "connection status update", "error code: " + state + ", uid: " + uid);
            updateConnectionState();
            callback.requestStatus(uid, false, state);
        }
    }


    /**
     * On success the device moves from authenticating to authenticated. With commands left to
     * write, tokenIndex restarts at 0, progress 0 is reported and the first command is written
     * with flush true, and onDataReceived writes the rest; the tokenIndex check runs before the
     * reset, so once all commands are written a later success goes to the timer instead. On
     * failure, an untried credential leads to openCompartmentInternal(true), which sends it;
     * otherwise -11 is reported and the device is disconnected.
     */
    @Override
    public void onAuthResult(String uid, boolean isAuthSuccessful) {
        if (isAuthSuccessful) {
            connection.getConnectedDevices().add(uid);
            connection.getAuthenticatingDevices().remove(uid);
            connection.getAuthenticatedDevices().add(uid);

            if (request.getDevice().getCommands() != null && request.getDevice().getCommands().size() > 0
                    && tokenIndex < request.getDevice().getCommands().size()) {
                tokenIndex = 0;
                awaitingTransfer = true;

                // Write progress
                int progress = (tokenIndex * 100) / request.getDevice().getCommands().size();

                // Inform caller
                callback.onWriteProgress(uid, progress);

                // Write next command
                writeNextCommand(true);

            } else {
                startCommandTimer(uid);
            }

        } else {
            if (authResults.containsValue(false)) {
                AppLogger.error("ParcelKit", "Services", "Failed to get auth response, connection attempt executing using next auth token, uid: " + uid);
                openCompartmentInternal(true);

            } else if (!authResults.containsValue(false)) {
                AppLogger.error("ParcelKit", "Services", "Failed to get auth response, , errorCode: -11, uid: " + uid);
                callback.requestStatus(uid, false, -11);
                disconnectDevice(uid);
            }
        }
    }


    /**
     * Needs a stored request with a command list. Example with four commands: onAuthResult writes
     * command 0 and tokenIndex becomes 1. Each two-byte reply 7,0 then reports tokenIndex*100/4
     * and writes the next command, giving 25% for command 1, 50% for command 2 and 75% for command
     * 3, which goes out with flush true because it is the last. Another 7,0 finds tokenIndex 4 and
     * writes nothing, and the four-byte reply 3,2,0,18 reports 100% and starts the open-token
     * timer. Every frame, matched or not, is logged as hex.
     */
    @Override
    public void onDataReceived(String uid, byte[] data) {
        if (data.length == 2 && data[0] == 7 && data[1] == 0) {

            if (tokenIndex < request.getDevice().getCommands().size()) {
                // Write progress
                int progress = (tokenIndex * 100) / request.getDevice().getCommands().size();

                // Inform caller
                callback.onWriteProgress(uid, progress);

                writeNextCommand(tokenIndex == request.getDevice().getCommands().size() - 1);
            }

        } else if (data.length == 4 && data[0] == 3 && data[1] == 2 && data[2] == 0 && data[3] == 18) {

            // Inform caller
            callback.onWriteProgress(uid, 100);
            startCommandTimer(uid);
        }

        sessionState.getReceivedLogs().add(new LogEntry(ByteUtils.toHexString(data), String.valueOf(System.currentTimeMillis()), uid));
    }


    /**
     * Only data from authenticating or authenticated devices is accepted; it is logged as hex and
     * passed to the caller after ByteUtils decodes it.
     */
    @Override
    public void onHardwareData(String uid, byte[] data) {
        if (!connection.getAuthenticatingDevices().contains(uid) && !connection.getAuthenticatedDevices().contains(uid)) {
            AppLogger.error("ParcelKit", "data received on hardware channel without authentication", uid);
            return;
        }

        final String dataString = ByteUtils.toHexString(data);
        sessionState.getReceivedLogs().add(new LogEntry(dataString, String.valueOf(System.currentTimeMillis()), uid));
        callback.onDataReceived(uid, ByteUtils.decode(data));
    }


    /**
     * Logs the token under the device and gives the caller the full log set as a JSON object, not
     * just this token. If the logs do not parse as JSON, the stack trace is printed and the caller
     * is not told.
     */
    @Override
    public void onTokenAvailable(String uid, String token) {

        if (callback == null) {
            AppLogger.error("ParcelKit", "ObletiaWrapper - onTokenAvailable", "obletiaCallback == NULL, uid: " + uid);
        }

        AppLogger.error("ParcelKit", "ObletiaWrapper - onTokenAvailable", "uid: " + uid);

        if (!connection.getAuthenticatingDevices().contains(uid) && !connection.getAuthenticatedDevices().contains(uid)) {
            AppLogger.error("ParcelKit", "data received on hardware channel without authentication", uid);
            return;
        }

        this.sessionState.getTokenLogs().add(new LogEntry(token, String.valueOf(System.currentTimeMillis()), uid));

        try {
            callback.onTokenAvailable(uid, new JSONObject(getAllLogs()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Progress is forwarded only for the ongoing device, with uids compared regardless of case.
     */
    @Override
    public void onProgress(String uid, int progress) {
        String ongoingUid = getOngoingUid();
        if (ongoingUid != null && ongoingUid.equalsIgnoreCase(uid)) {

        	// Inform caller
        	callback.onProgress(uid, progress);
        }
    }


    /**
     * Fired by the DelayedCommand from startCommandTimer. For the ongoing device it logs and sends
     * the request's open token and sets awaitingOpenToken so that a status of 0 in
     * onCompartmentStatus resends it; for any other uid nothing is sent. The timer is cancelled in
     * both cases.
     */
    @Override
    public void onCommandResult(String uid, CommunicationManager.RequestType requestType) {
        if (requestType == CommunicationManager.RequestType.COMMAND_EXECUTION_INITIAL_DELAY) {
            if (TextUtils.equals(uid, getOngoingUid())) {
                accessToken = request.getDevice().getOpenToken();
                sessionState.getSentLogs().add(new LogEntry(accessToken, String.valueOf(System.currentTimeMillis()), uid));

                AppLogger.error("ParcelKit", "Open Token", "uid: " + uid);
                connection.sendOpenToken(uid, accessToken);
                awaitingOpenToken = true;

            } else {
                AppLogger.debug("ParcelKit", "Unable to open compartment because ongoing device uid mismatched, ongoingUID: " + getOngoingUid() + ", uid: " + uid);
            }
            cancelCommandTimer();
        }
    }


    // Public method to trigger the connection to a lock
    public void connect(LockRequest request) {
        // Runs the same checks as openCompartment apart from -8 and -6. Unlike openCompartment, it
        // does not rebuild authResults or reset tokenIndex and responsePending.
        AppLogger.debug("ParcelKit", "Wrapper connect executed");

        // Check if the request is invalid
        if (!isValidRequest(request)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_INVALID_OBJECT: -1");
            callback.requestStatus("", false, -1);
            return;
        }

        final String uid = request.getDevice().getUid().toUpperCase();

        // Check if a connection process is already in progress for this device UID
        if (connection.isConnecting(uid)) {
            callback.requestStatus(uid, false, -5);
            AppLogger.debug("ParcelKit", "connection in progress error code: " + -5 + ", uid: " + uid);
            return;
        }

        // Location Permission
        if (lacksLocationPermission(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_LOCATION_PERMISSION_NOT_GRANTED: -13, uid: " + uid);
            callback.requestStatus(uid, false, -13);
            return;
        }

        // Location Services
        if (!isLocationEnabled(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_LOCATION_SERVICES_DISABLE: -12, uid: " + uid);
            callback.requestStatus(uid, false, -12);
            return;
        }

        // Bluetooth Permission
        if (hasBluetoothPermission(context)) {
            AppLogger.error("ParcelKit", "error code", "ERROR_BLUETOOTH_PERMISSION_NOT_GRANTED: -14, uid: " + uid);
            callback.requestStatus(uid, false, -14);
            return;
        }

        // Bluetooth Services
        if (!isBluetoothEnabled()) {
            AppLogger.error("ParcelKit", "error code", "ERROR_BLUETOOTH_DISABLE: -4, uid: " + uid);
            callback.requestStatus(uid, false, -4);
            return;
        }

        connectQueued = connectQueued;
        this.request = request;
        this.request.getDevice().setUid(this.request.getDevice().getUid().toUpperCase());

        // Assign the new LockInfo object with the updated request
        lockInfo = this.request.getLockInfo();

        // Safely retrieve the session ID
        String newSessionId = (lockInfo != null) ? lockInfo.getServicePointId() : "";

        // Log session ID comparison along with UID
        AppLogger.debug("ParcelKit", "currentServicePointID: " + sessionId + ", newSpId: " + newSessionId + ", uid: " + uid);

        if (!TextUtils.equals(sessionId, newSessionId)) {
            connection.stopScan();

            // Disconnects all gatt objects
            disconnectAll();

            connection.getTrackedDevices().clear();

            AppLogger.debug("ParcelKit", "clearLogType: SERVICE_POINT");

            sessionId = newSessionId;

            sessionState.clearLogs(true);
        }

        // Check if the device is already connected
        if (connection.getConnectedDevices().contains(uid)) {
            if (connectQueued) {
                AppLogger.debug("ParcelKit", "isConnectAndOpenCompartmentExecuted: " + connectQueued + ", uid: " + uid);
                connectQueued = false;
                openCompartment(request);

            } else {
                callback.onConnectionStatusChanged(uid, BluetoothProfile.STATE_CONNECTED);
                AppLogger.error("ParcelKit", "hardware already connected", uid);
            }

        } else {
            // Before connecting, the code scans, forgets earlier authentication and resets both
            // counters, so a new run of 133 results gets all its retries.
            connection.startScan();
            connection.getAuthenticatingDevices().remove(uid);
            connection.getAuthenticatedDevices().remove(uid);
            openRetries = 0;
            connectRetries = 0;
            // Connect via the manager
            connection.connect(uid);
        }
    }


    /**
     * Closes every tracked device; those that were connected also pass through onConnectionStatus
     * with -7, which removes them from the sets, clears the open flags and tells the caller. With
     * nothing connected, it reports -8 instead. In both cases the active device is cleared and the
     * tracked set emptied, so updateConnectionState finds nothing unconnected and stops the scan.
     */
    public void disconnect() {
        AppLogger.debug("ParcelKit", "Wrapper disconnect executed");

        // Disconnects all gatt objects
        if (connection.getConnectedDevices().size() > 0) {
            Set disconnectedDevices = new HashSet(connection.getTrackedDevices());

            for (Object deviceObject : disconnectedDevices) {
                String uid = (String) deviceObject;
                // Read before disconnecting, so only devices that were connected get the -7
                // report.
                boolean isDisconnected = connection.getConnectedDevices().size() > 0 && connection.getConnectedDevices().contains(uid);

                // Disconnects gatt object
                connection.disconnect(uid);

                if (isDisconnected) {
                    // onConnectionStatus callback for disconnected device
                    onConnectionStatus(uid, -7);
                }
            }

            connection.getTrackedDevices().clear();
            disconnectedDevices.clear();

        } else {
            AppLogger.error("ParcelKit", "error code", "STATUS_DEVICE_NOT_CONNECTED_YET: -8");
            callback.requestStatus("", false, -8);
        }

        connection.setActiveDevice(null);

        // Clear the device list
        connection.getTrackedDevices().clear();
        updateConnectionState();
    }
}
