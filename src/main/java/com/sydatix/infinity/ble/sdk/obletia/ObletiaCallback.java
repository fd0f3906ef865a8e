/*
 * Seven event methods, each naming the device by a string id; they pass int status, event or error
 * codes, an int array of compartment ids or a JSONObject of logs, and onError also flags whether
 * the error is fatal.
 */
package com.sydatix.infinity.ble.sdk.obletia;

import org.json.JSONObject;

/**
 ** This interface provides updated data to broadcasters i.e. UI interacting component
 */
public interface ObletiaCallback {
    void onConnectionStatusChanged(String deviceId, int connectionStatus);

    void onFirmwareUpdateInProgress(String deviceId, int firmwareUpdateStatus);

    void onCompartmentStatusChanged(String deviceId, int compartmentId, int compartmentStatus);

    void onOpenCompartmentDetected(String deviceId, int[] compartmentIds);

    void onDataAvailable(String deviceId, JSONObject logsObject);

    void onInformativeEventReceive(String deviceId, int informativeEvent);

    void onError(String deviceId, boolean isFatalError, int errorCode);
}
