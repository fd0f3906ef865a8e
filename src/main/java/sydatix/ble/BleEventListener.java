package sydatix.ble;

import java.util.List;

/**
 * Listener interface for BLE communication
 */

interface BleEventListener {

    /**
     * Returns the uid belonging to the device
     *
     * @param mac to identify the device
     * @return the belonging uid
     */
    String getUid(String mac);

    /**
     * Returns the maximum payload size that can be sent and received
     *
     * @param uid       uid of the device the event belongs to
     * @param packetize maximum payload size
     */
    void onMaxPayloadChanged(String uid, int packetize);

    /**
     * Returns the newly discovered characteristics, what lists the channels for data read and write
     *
     * @param uid             uid of the device the event belongs to
     * @param mmCharacteristics list of discovered characteristics
     */
    void onCharacteristicsFound(String uid, List mmCharacteristics);

    /**
     * Should be called when the device is ready to communicate, so you can start sending commands
     *
     * @param uid uid of the device the event belongs to
     */
    void onSubscriptionSucceeded(String uid);

    /**
     * If you want to process the data frames received, use this
     *
     * @param uid        uid of the device the event belongs to
     * @param valueAsHex the received frame as a hex based string
     */
    void onFrameComplete(String uid, String valueAsHex);

    /**
     * Receive events that belong to the door state of a compartment
     *
     * @param uid                     uid of the device the event belongs to
     * @param compartmentId           the id of the compartment whose door state changed
     * @param compartmentUnlockResult the state of the compartment door
     */
    void onDoorStateChanged(String uid, int compartmentId, int compartmentUnlockResult);

    /**
     * Receive events that belong to unlocking a compartment
     *
     * @param uid            uid of the device the event belongs to
     * @param lockUnlockResult the result of the unlock
     */
    void onLockChanged(String uid, int lockUnlockResult);

    /**
     * Connection status changes should be sent through here so we can handle them easily
     *
     * @param uid       uid of the device the event belongs to
     * @param status    status of the connection operation
     * @param newStatus new status of the connection
     */
    void onConnectionStatusChanged(String uid, int status, int newStatus);

    /**
     * Call this if you received raw bytes from Android, you don't know the format of the data
     *
     * @param uid                uid of the device the event belongs to
     * @param receivedDataFrames raw data received from the device
     */
    void onRawDataReceived(String uid, byte[] receivedDataFrames);

    /**
     * Receive framed messages sent by the device
     *
     * @param uid     uid of the device the event belongs to
     * @param message the received message as string
     */
    void onMessageReceived(String uid, String message);

    /**
     * Should be called whenever a message is sent to the device
     *
     * @param uid of the device that should be communicated with
     */
    void onWriteCompleted(String uid);

}
