package com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.sydatix.infinity.ble.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This class provides the helper methods to subscribe to enable notifications from SYDATIX device on the App and send the response back to it's parent which makes use of
 * the helper class. It provides CallBack mechanism to deliver the response to the parent
 */
public class BluetoothSubscriber {

    /**
     * This is the position in characteristics of the subscription currently in flight;
     * subscribeNext advances it.
     */
    private int index = 0;
    /**
     * List of BLE characteristics on which the App needs to subscribe for receiving the SYDATIX device updates
     */
    private List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
    private String deviceId;
    private BluetoothGatt gatt;

    /**
     * Used to subscribe to a particular characteristic
     *
     * @param characteristic BLE characteristic on which the App should subscribe for getting device notifications
     */
    private void subscribeNotification(BluetoothGattCharacteristic characteristic) {
        // This is the standard Client Characteristic Configuration descriptor; writing it is what
        // makes the peripheral send notifications.
        BluetoothGattDescriptor cccdDescriptor = characteristic.getDescriptor
                (UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // A characteristic without this descriptor returns null here and throws before the gatt
        // check below.
        cccdDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        //Checks are introduced to avoid NULL pointer exceptions.
        if (gatt == null) {
            Logger.logEvent("Sydatix", "BluetoothSubscriber - subscribeNotification",
                    "Failed to subscribe notifications because bluetoothGatt == " +
                            "NULL");
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        // Only one descriptor write may be outstanding at a time, which is why the characteristics
        // are subscribed one at a time through subscribeNext.
        gatt.writeDescriptor(cccdDescriptor);
        Logger.logEvent("Sydatix", "subscription requested", deviceId);
    }

    public boolean isSubscriptionPending() {
        // This is true while at least one characteristic after the current one remains. For
        // example, with 3 characteristics it is true at index 0 and 1 and false at index 2.
        return index < characteristics.size() - 1;
    }

    /**
     * Used to start the subscriber service requesting for Subscriptions of all characteristics involved in a
     * variable characteristics. The App gets the list of all characteristics to which it needs to subscribe to.
     *
     * @param deviceId        MAC Id of BLE device
     * @param gatt            Current BluetoothGatt instance
     * @param characteristics List of SYDATIX BLE characteristics due to which it produce notifications
     */
    public void subscribeForDoorService(String deviceId, BluetoothGatt gatt,
                                        List<BluetoothGattCharacteristic> characteristics) {
        this.deviceId = deviceId;
        index = 0;
        this.gatt = gatt;
        this.characteristics = characteristics;
        // A null or empty list subscribes nothing, and later subscribeNext calls do nothing
        // either.
        if (characteristics != null && characteristics.size() > 0) {
            subscribeNotification(characteristics.get(index));
        }
    }

    /**
     * Call this once the previous descriptor write completes. Past the end of the list the index
     * still advances but nothing is written.
     */
    public void subscribeNext() {
        if (characteristics != null) {

            if (++index < characteristics.size()) {
                subscribeNotification(characteristics.get(index));
            }
        }
    }

}
