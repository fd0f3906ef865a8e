/*
 * UUID strings for the device's services, characteristics and notification descriptor, plus a
 * status code, two method-name strings and a chunk size.
 */
package com.sydatix.infinity.ble.sdk.utils;

public class BleConstants {

    public static final String SYDATIX_UUID = "18fa8491-0ac4-8421-0677-329c013f34a0";
    /**
     * Differs from SYDATIX_UUID only in its last hex digit.
     */
    public static final String SYDATIX_UUID_NRF52840 = "18fa8491-0ac4-8421-0677-329c013f34a1";
    public static final String CHARACTERISTIC_UUID_WRITING_COMMANDS = "18fa8492-0ac4-8421-0677-329c013f34a0";
    /**
     * Bluetooth base-UUID form of the standard Client Characteristic Configuration descriptor,
     * 0x2902.
     */
    public static final String DESCRIPTOR_UUID_FOR_NOTIFICATION = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Same value as SYDATIX_UUID in upper case, so comparisons against it must ignore case.
     */
    public static final String SERVICE_UUID_OPEN_BOX = "18FA8491-0AC4-8421-0677-329C013F34A0";
    /**
     * The encrypted and plain output characteristics differ only in the last hex digit of the
     * first group.
     */
    public static final String CHARACTERISTIC_UUID_OPEN_BOX_OUTPUT_ENCRYPTED = "18FA8493-0AC4-8421-0677-329C013F34A0";
    public static final String CHARACTERISTIC_UUID_OPEN_BOX_OUTPUT_PLAIN = "18FA8494-0AC4-8421-0677-329C013F34A0";

    /**
     * The three firmware-update UUIDs are identical except for the last hex digit of the first
     * group.
     */
    public static final String SERVICE_UUID_UPDATE_FIRMWARE = "8763A2C1-5F4E-9052-114F-983FC3452BA4";
    public static final String CHARACTERISTIC_UUID_WRITING_COMMANDS_FIRMWARE_UPDATE = "8763A2C2-5F4E-9052-114F-983FC3452BA4";
    public static final String CHARACTERISTIC_UUID_READING_COMMANDS_FIRMWARE_UPDATE = "8763A2C3-5F4E-9052-114F-983FC3452BA4";

    public static final int STATUS_ISSUE_WITH_BOUND = 22;
    public static final String METHOD_REMOVE_BOND = "removeBond";
    public static final String METHOD_REFRESH = "refresh";
    public static final int CHUNK_SIZE = 256;
}
