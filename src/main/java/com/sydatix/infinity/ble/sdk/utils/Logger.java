/*
 * Process-wide event log: every logEvent call appends a timestamped line to one static list and,
 * while logging is enabled, also writes to logcat at debug level. DataModelHardware reads that
 * list into its JSON report and can clear it. The list is therefore shared by all callers and
 * keeps growing until clearLogsArray runs.
 */
package com.sydatix.infinity.ble.sdk.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Logger {

    public static final String TAG = "Sydatix";
    public static final String EVENT_MESSAGE = "Message";
    public static final String EVENT_SERVICES = "Services";
    public static final String EVENT_MTU = "MTU";
    public static final String EVENT_MTU_UPDATED = "MTU updated";

    public static final String EVENT_START_SCAN = "start scan";
    public static final String EVENT_STOP_SCAN = "stop scan";
    public static final String EVENT_DEVICE_FOUND = "device found";
    public static final String EVENT_CONNECTION_REQUEST = "connection request";
    public static final String EVENT_CONNECTION_STATUS_UPDATE = "connection status update";
    public static final String EVENT_CONNECTION_REQUEST_SENT = "connection request sent";
    public static final String EVENT_CONNECTION_REQUEST_TIME_OUT = "connection request time out";
    public static final String EVENT_MESSAGE_ALREADY_CONNECTED = "hardware already connected";
    public static final String EVENT_SUBSCRIPTION_REQUESTED = "subscription requested";
    public static final String EVENT_SUBSCRIPTION_SUCCESSFUL = "subscription successful";
    public static final String EVENT_DEVICE_DISCONNECTED = "device disconnected";
    public static final String EVENT_CONNECTION_RETRY = "connection retry";
    public static final String EVENT_MESSAGE_REQUEST_ALREADY_EXIST = "already exist";
    public static final String EVENT_MESSAGE_REQUEST_ADDED = "added";
    public static final String EVENT_HARDWARE_TOKEN_RECEIVED = "hardware token received";
    public static final String EVENT_AUTH_RESPONSE_AVAILABLE = "auth response available";
    public static final String EVENT_MESSAGE_DATA_RECEIVED_WITHOUT_AUTHENTICATION = "data received on hardware channel without authentication";
    public static final String EVENT_MESSAGE_NUMBER_OF_SERVICES = "number of services";
    public static final String EVENT_FIRMWARE_UPDATE_TOKEN_EXECUTED = "firmware update token executed";
    public static final String EVENT_DOOR_STATE_CHANGED = "door state changed";
    public static final String EVENT_ERROR_CODE = "error code";
    public static final String EVENT_OPEN_DOOR_DETECTED = "open door detected";

    /**
     * Controls only logcat output; in-memory entries are recorded either way.
     */
    private static boolean enabled = true;
    private static ArrayList<String> logs = new ArrayList<>();
    /**
     * Timestamps use day-month-year order with milliseconds, formatted in the device's default
     * locale.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Each stored entry is the formatted time, a space and "function: value"; logcat gets the same
     * text without the time, under TAG.
     */
    public static void logEvent(String function, String value) {
        if (enabled) Log.d(TAG, function + ": " + value);
        logs.add(df.format(Calendar.getInstance().getTime()) + " " + function + ": " + value);
    }

    /**
     * The TAG parameter shadows the static field, so only the logcat tag changes; the stored entry
     * has the same form as in the two-argument overload.
     */
    public static void logEvent(String TAG, String function, String value) {
        if (enabled) Log.d(TAG, function + ": " + value);
        logs.add(df.format(Calendar.getInstance().getTime()) + " " + function + ": " + value);
    }

    public static void clearLogsArray() {
        logs.clear();
    }

    public static void enableLogging(boolean enableLogging) {
        enabled = enableLogging;
    }

    /**
     * Returns the live list rather than a copy, so callers see later entries, and their changes
     * affect the log.
     */
    public static ArrayList<String> getLogsArray() {
        return logs;
    }

}
