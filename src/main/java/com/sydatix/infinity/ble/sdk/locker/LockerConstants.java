/*
 * Defines the integer codes for informative events, compartment and device status, and data,
 * encryption, hardware, connection and permission errors. It also has one helper that turns a code
 * into a readable message. The groups are numbered independently, so a bare number does not
 * identify its group.
 */
package com.sydatix.infinity.ble.sdk.locker;

public class LockerConstants {

    /**
     * Shares 0 with STATUS_COMPARTMENT_CLOSE; in the same way, 1, 2 and 8 each belong to two
     * constants.
     */
    public static final int GENERIC_ERROR = 0;

    /**
     * Event codes sit apart from the error and status codes, from 700 upward.
     */
    public static final int INFORMATIVE_EVENT_SCANNING_STARTED = 700;
    public static final int INFORMATIVE_EVENT_SCANNING_STOPPED = 701;
    public static final int INFORMATIVE_EVENT_REQUIRED_DEVICE_FOUND = 702;
    public static final int INFORMATIVE_EVENT_CONNECTION_RETRY_DUE_TO_MTU_SERVICES_FAILURE = 703;


    /**
     * LockerCallback documents connState 2 as connected, which matches STATUS_DEVICE_CONNECTED.
     */
    public static final int STATUS_COMPARTMENT_CLOSE = 0;
    public static final int STATUS_COMPARTMENT_OPEN = 1;
    public static final int STATUS_DEVICE_CONNECTED = 2;


    //Errors related to data
    public static final int INPUT_DATA_ERROR = 1;
    public static final int GUID_ERROR = 2;
    public static final int TIMESTAMP_ERROR = 3;


    //Errors related to encryption/decryption
    public static final int RSA_ENCRYPTION_FAILED = 4;
    public static final int RSA_DECRYPTION_FAILED = 5;
    public static final int RSA_SIGN_FAILED = 6;
    public static final int RSA_VERIFY_FAILED = 7;
    public static final int AES_ENCRYPTION_FAILED = 8;
    public static final int AES_DECRYPTION_FAILED = 9;
    public static final int SHA_FAILED = 10;
    public static final int WRONG_SERVER_KEY = 11;
    public static final int INVALID_SERVER_KEY = 12;
    public static final int INVALID_SERVER_KEY1 = 13;

    //Errors related hardware and firmware
    public static final int HARDWARE_ERROR = 14;
    public static final int FIRMWARE_ERROR = 15;

    public static final int PARAMETER_ERROR = 16;

    /**
     * Negative codes run from -1 to -15, mixing errors and statuses out of order; for example, -7
     * is a disconnect status and -12 to -14 are disabled location and missing permissions.
     */
    public static final int ERROR_INVALID_OBJECT = -1;
    public static final int ERROR_CODE_CONNECTION_POOL_FULL = -3;
    public static final int ERROR_BLUETOOTH_DISABLE = -4;
    public static final int ERROR_CODE_CONNECTION_IN_PROGRESS = -5;
    public static final int ERROR_CODE_REQUEST_IN_PROGRESS = -6;
    public static final int ERROR_LOCATION_SERVICES_DISABLE = -12;
    public static final int ERROR_LOCATION_PERMISSION_NOT_GRANTED = -13;
    public static final int ERROR_BLUETOOTH_PERMISSION_NOT_GRANTED = -14;
    public static final int STATUS_DEVICE_DISCONNECTED = -7;
    public static final int STATUS_DEVICE_NOT_CONNECTED_YET = -8;
    /**
     * This code and the out-of-range and remote-disconnect codes below are positive, unlike the
     * rest of this negative group.
     */
    public static final int STATUS_DEVICE_NOT_FOUND = 133;
    public static final int STATUS_DEVICE_OUT_OF_RANGE = 8;
    public static final int STATUS_CHARACTERISTIC_NOT_FOUND = -9;
    public static final int STATUS_REMOTE_DEVICE_DISCONNECTED = 19;
    public static final int STATUS_FAILED_TO_SUBSCRIBE = -10;
    public static final int STATUS_FAILED_AUTH_RESPONSE = -11;
    public static final int STATUS_FAILED_OPEN_COMPARTMENT_RESPONSE = -15;
    /**
     * This field is static, mutable and has no initializer, so it is null until some code assigns
     * it, and all readers in the process share it.
     */
    public static String CURRENT_ACTIVITY_NAME;

    /**
     * Matches by value, so only five codes get specific text and each message ends with the code
     * itself. getErrorMessage(-3) returns "Connection pool full, error code -3", and
     * getErrorMessage(8) returns the out-of-range text even when 8 was meant as
     * AES_ENCRYPTION_FAILED.
     */
    public static String getErrorMessage(int errorCode)
    {
        switch (errorCode)
        {
            case ERROR_CODE_CONNECTION_POOL_FULL:
                return "Connection pool full, error code " + ERROR_CODE_CONNECTION_POOL_FULL;

            case STATUS_DEVICE_DISCONNECTED:
                return "Disconnected, error code " + STATUS_DEVICE_DISCONNECTED;

            case STATUS_DEVICE_NOT_FOUND:
                return "Device not found, error code " + STATUS_DEVICE_NOT_FOUND;

            case STATUS_DEVICE_OUT_OF_RANGE:
                return "Device disconnected out of range, error code " + STATUS_DEVICE_OUT_OF_RANGE;

            case STATUS_REMOTE_DEVICE_DISCONNECTED:
                return "BluetoothGatt exception, remote device disconnected, error code " + STATUS_REMOTE_DEVICE_DISCONNECTED;

            // Any other value, such as 4 or -12, gives "Unknown error code" followed by the
            // number, for example "Unknown error code 42".
            default:
                return "Unknown error code " + errorCode;
        }
    }
}
