package com.sydatix.infinity.ble.sdk.locker;

/**
 * This interface should be implemented in the App by using the SDK.
 * When SDK is developed and integrated to the App as library, this callback interface is used to deliver
 * the response from the lockers
 */
public interface LockerCallback {
    /**
     * Callback method whenever the connection state of the SYDATIX device is changed
     *
     * @param macId     MAC Id of the SYDATIX device
     * @param connState 2 - if the SYDATIX device is connected
     *                  other potential error codes (Check LockerConstants.java)
     */
    public void onConnectionStatusChanged(String macId, int connState);

    /**
     * Callback method used to send the compartment status changes to the GUI interface
     *
     * @param macId   MAC Id of the SYDATIX device
     */
    public void onCompartmentStatusChanged(String macId, int compartmentNumber,int compartmentStatus);

    /**
     * Callback method used to send the error codes of the SYDATIX device to the GUI interface
     *
     * @param macId     MAC Id of the SYDATIX device
     * @param errorCode Potential error codes (Check LockerConstants.java)
     */
    public void onError(String macId, int errorCode);

    /**
     * Callback method used to send the token that is sent by the SYDATIX device to the GUI interface
     *
     * @param macId MAC Id of the SYDATIX device
     * @param token Encrypted token send by the SYDATIX device for opening the compartment door
     */
    public void onTokenAvailable(String macId, String token);


    /**
     * Reports whether authentication of the device with macId succeeded.
     */
    public void onAuthenticationStatusChanged(String macId, boolean authenticationStatus);

    /**
     * Used as a call back into GUI when unprocessed BLE parsed status is received.
     *
     * @param macId     MAC Id of the SYDATIX device
     * @param statusValue Byte value sent by the SYDATIX device regarding it's current status
     */
    public void onStatusAvailable(String macId, byte[] statusValue);

    /**
     * Used as a call back into GUI when unprocessed BLE parsed open compartment event is received.
     *
     * @param macId     MAC Id of the SYDATIX device
     * @param openCompartmentValue Byte value sent by the SYDATIX device regarding open request made by user
     */
    public void onOpenCompartmentDetected(String macId, byte[] openCompartmentValue);

    /**
     * Used as a call back into GUI when informative events occur due to user actions
     *
     * @param macId     MAC Id of the SYDATIX device
     * @param eventCode Informative event code
     */
    public void onInformativeEvent(String macId, int eventCode);

}
