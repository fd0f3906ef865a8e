package com.sydatix.infinity.ble.sdk.communication;

import android.bluetooth.le.ScanResult;

/**
 * This interface should be implemented in the App by using the SDK.
 * When SDK is developed and integrated to the App as library, this callback interface is used to deliver
 * the discovered SYDATIX Infinity devices
 */
public interface DeviceScanListener {
    /**
     * This call-back method is used to deliver the discovered SYDATIX Infinity devices
     *
     * @param scanResult Scan result of the discovered device
     */
    public void onDeviceScan(ScanResult scanResult);
}
