package com.sydatix.infinity.ble.sdk.locker;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sydatix.infinity.ble.sdk.communication.CommunicationManager;
import com.sydatix.infinity.ble.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Set;

/**
 * This class provides the helper methods to manage SYDATIX devices on the App and send the response back to it's parent
 * which makes use of LockerManager class. It provides CallBack mechanism to deliver the response to the parent.
 * It forwards the request to and from the CommunicationManager.java
 */
public class SydaTixLockerManager {
    /**
     * A process-wide singleton; its CommunicationManager is built once with the first caller's
     * context, callback and channelId.
     */
    private static SydaTixLockerManager instance;
    public static HashMap<String, LockerCallback> lockerCallbackHashMap;
    /**
     * This is overwritten on every getInstance call, but the CommunicationManager keeps the
     * callback it was constructed with.
     */
    public static LockerCallback lockerCallback;

    private CommunicationManager communicationManager;

    /**
     * Constructor with Locker Callback Interface as parameter
     * Use this constructor when logging is not needed to be enabled
     * @param context        Current Activity (Calling Activity) context
     * @param lockerCallback Locker Callback Interface to which messages should be sent
     * @param channelId      Channel Id
     */
    private SydaTixLockerManager(Context context, LockerCallback lockerCallback, String channelId) {
        // The context is held for the life of the singleton, so passing an Activity keeps that
        // Activity alive.
        communicationManager = new CommunicationManager(context, lockerCallback, channelId);
    }

    /**
     * Used to get the instance of the SydaTixLockerManager
     *
     * @param context        Current Activity (Calling Activity) context
     * @param lockerCallback Locker Callback Interface to which messages should be sent
     * @param channelId      Channel Id
     * @return instance of SydaTixLockerManager
     */
    public static SydaTixLockerManager getInstance(Context context, LockerCallback lockerCallback, String channelId) {
        if (instance == null) {
            // Later calls with a different context or channelId are ignored once the instance
            // exists.
            instance = new SydaTixLockerManager(context, lockerCallback, channelId);
        }
        SydaTixLockerManager.lockerCallback = lockerCallback;
        return instance;
    }

    /**
     *
     * @param macId MAC
     */
    public void connect(String macId) {
        communicationManager.addConnectionRequest(macId);
    }

    /**
     *
     * @return status
     */
    public boolean isConnectionInProgress()
    {
        return communicationManager.isConnectionInProgress();
    }

    /**
     * Connects a device with timeout
     *
     * @param macId mac id
     * @param timeout connection request timeout
     */
    public void connect(String macId, long timeout)
    {
        // The timeout is stored on the manager before connecting, so it also applies to any
        // connect requests that follow.
        communicationManager.setConnectionRequestTimeout(timeout);
        connect(macId);
    }

    /**
     *
     * @param macId mac
     * @return status
     */
    public boolean isConnectionInProgress(String macId)
    {
        return communicationManager.isConnectionInProgress(macId);
    }

    /**
     * Constructor with Locker Callback Interface and logging enable status as parameters
     *
     * @param context         Current Activity (Calling Activity) context
     * @param lockerCallback  Locker Callback Interface to which messages should be sent
     * @param enableLogging   Used to enable/disable logging in SDK code.
     * @param channelId       Channel Id
     */
    private SydaTixLockerManager(Context context, LockerCallback lockerCallback, boolean enableLogging, String channelId) {
        // Logging is turned on before the manager is created so that its setup can already be
        // logged.
        Logger.enableLogging(enableLogging);
        communicationManager = new CommunicationManager(context, lockerCallback, channelId);
    }

    /**
     * Used to get the instance of the SydaTixLockerManager with logging enable state
     *
     * @param context        Current Activity (Calling Activity) context
     * @param lockerCallback Locker Callback Interface to which messages should be sent
     * @param enableLogging  Used to enable/disable logging in SDK code.
     * @param channelId       Channel Id
     * @return instance of SydaTixLockerManager
     */
    public static SydaTixLockerManager getInstance(Context context, LockerCallback lockerCallback, boolean enableLogging, String channelId) {
        if (instance == null) {
            // This overload is only one way to create the instance; if the other overload created
            // it first, only logging changes here.
            instance = new SydaTixLockerManager(context, lockerCallback, enableLogging, channelId);
        } else {
            //If the instance is already not null, just update the logging status
            Logger.enableLogging(enableLogging);
        }
        SydaTixLockerManager.lockerCallback = lockerCallback;
        return instance;
    }

    /**
     *
     * @param deviceMacAddress mac
     * @param apiKey api key
     * @param userGUID User Guid
     */
    public void authenticate(String deviceMacAddress, String apiKey, String userGUID) {
        communicationManager.authenticate(deviceMacAddress, apiKey, userGUID);
    }

    /**
     * Cancels the timeout handler
     * @param deviceMacAddress mac address
     * @param type request type
     */
    public void cancelRequestTimeoutHandler(String deviceMacAddress, CommunicationManager.RequestTimeoutType type)
    {
        communicationManager.cancelRequestTimeoutHandler(deviceMacAddress, type);
    }

    /**
     * Clears the resources held for a device
     * @param deviceMacAddress mac address
     */
    public void clearResources(@Nullable String deviceMacAddress) {
        // A null address is accepted here; how it is handled is left to CommunicationManager.
        communicationManager.clearResources(deviceMacAddress);
    }

    public void disconnect(String deviceMacAddress) {
        communicationManager.disconnect(deviceMacAddress);
    }

    /**
     * Method to get Authentication executed UID set
     * @return Auth executed UID set
     */
    public Set<String> getAuthExecutedUIDs()
    {
        return communicationManager.getAuthExecutedUIDs();
    }

    /**
     * Method to get authenticated UID set
     * @return UID set
     */
    public Set<String> getAuthenticatedUIDs()
    {
        return communicationManager.getAuthenticatedUIDs();
    }

    /**
     * Method to get connected UID set
     * @return UID set
     */
    public Set<String> getConnectedUIDs()
    {
        return communicationManager.getConnectedUIDs();
    }

    /**
     * Method to get the set of UID's that are requested to connect to
     * @return UID set
     */
    public Set<String> getConnectionRequestUIDs()
    {
        return communicationManager.getConnectionRequestUIDs();
    }

    /**
     * Queried from App when the App gets auto-disconnects to check if their was a priority connection requested earlier by the user
     * @return priority rerquest UID
     */
    public String getPriorityConnectionUID()
    {
        return communicationManager.getPriorityConnectionUID();
    }

    /**
     * Method to get the Relevant UID set
     * @return Relevant UID set
     */
    public Set<String> getRelevantUIDs()
    {
        return communicationManager.getRelevantUIDs();
    }

    /**
     * Used to write the encrypted token to SYDATIX device to open the compartment door
     *
     * @param deviceMacAddress BLE MAC Id of SYDATIX device
     * @param token            Encrypted token received from SYDATIX device that should be sent for open compartment request
     */
    public void openCompartment(String deviceMacAddress, String token) {
        communicationManager.writeToken(deviceMacAddress, token);
    }

    /**
     * Method to set the authentication executed UID set
     * @param authExecutedUIDs Auth executed UID set
     */
    public void setAuthExecutedUIDs(Set<String> authExecutedUIDs)
    {
        communicationManager.setAuthExecutedUIDs(authExecutedUIDs);
    }

    /**
     * Method to set the authenticated UID set
     * @param authenticatedUIDs Authenticated UID set
     */
    public void setAuthenticatedUIDs(Set<String> authenticatedUIDs)
    {
        communicationManager.setAuthenticatedUIDs(authenticatedUIDs);
    }

    /**
     * Method to set the connected UID set
     * @param connectedUIDs Connected UID set
     */
    public void setConnectedUIDs(Set<String> connectedUIDs)
    {
        communicationManager.setConnectedUIDs(connectedUIDs);
    }

    /**
     * Used to set the set of UID's that are requested to connect to
     * @param connectionRequestUIDs UID set to be set
     */
    public void setConnectionRequestUIDs(Set<String> connectionRequestUIDs)
    {
        communicationManager.setConnectionRequestUIDs(connectionRequestUIDs);
    }

    /**
     * This function can be used to give priority for a particular UID(MacId)
     * Note: Ensure to call only once per user request
     * @param uid uid to be set for priority connection
     */
    public void setPriorityConnectionUID(String uid) {
        // Each call sets the priority connection again, which is why it should be made only once
        // per user request.
        communicationManager.setPriorityConnectionUID(uid);
    }

    /**
     * Method to set the Relevant UID set
     * @param relevantUIDs Relevant UID set
     */
    public void setRelevantUIDs(Set<String> relevantUIDs)
    {
        communicationManager.setRelevantUIDs(relevantUIDs);
    }

    /**
     * Used to kick off scan process for nearby SYDATIX devices of matching UUID
     */
    public void startScan() {
        communicationManager.startScanning();
    }

    /**
     * Used to stop the scan process of SYDATIX devices
     */
    public void stopScan() {
        communicationManager.stopScanning();
    }


    /**
     * This is to be used by Firmware to write firmware token
     *
     * @param deviceMacAddress BLE MAC Id of SYDATIX device
     * @param token            Encrypted token received from SYDATIX device that should be sent for open compartment request
     */
    public void writeFirmwareToken(String deviceMacAddress, String token, boolean isPriorityConnectionRequest) {
        // This writes to the device given by deviceMacAddress. isPriorityConnectionRequest is
        // passed straight through to CommunicationManager.
        communicationManager.writeFirmwareToken(deviceMacAddress, token, isPriorityConnectionRequest);
    }
}
