/*
 * Runs a Bluetooth LE scan limited to two service UUIDs and passes each single scan match to a
 * DeviceScanListener. The constructor looks up the adapter and LE scanner and wraps the listener
 * in one ScanCallback. That same callback is used by both startScan and stopScan, because Android
 * stops a scan by the callback object it was started with. startScan retries the scanner lookup
 * when it is missing and returns quietly when Bluetooth is off.
 */
package com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import com.sydatix.infinity.ble.sdk.communication.DeviceScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * This class provides the helper methods to scan the SYDATIX devices on the App and send the response back to it's parent which makes use of
 * the helper class. It provides CallBack mechanism to deliver the response to the parent
 */
public class BluetoothScanner {

    private BluetoothAdapter adapter;
    private Context context;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    /**
     * Set only by startScan and stopScan, so it records what this class requested rather than what
     * the system is doing.
     */
    private boolean scanning;

    public BluetoothScanner(Context context, DeviceScanListener listener) {
        this.context = context;
        initBluetooth(context);

        scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results)
            {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result)
            {
                super.onScanResult(callbackType, result);
                // Each result is forwarded as it arrives, with no de-duplication, so a device that
                // keeps advertising is reported again and again.
                listener.onDeviceScan(result);
            }
        };
    }

    /**
     * Used to build the scan filter for scan operation
     * @return List<ScanFilter> - List of filters for scanning
     */
    private List<ScanFilter> buildScanFilters() {

        // Android reports a result when it matches any one filter in the list, so a device
        // advertising either service UUID is found.
        List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        String SERVICE_STRING = "18fa8491-0ac4-8421-0677-329c013f34a0";

        ParcelUuid SERVICE_UUID = new ParcelUuid(UUID.fromString(SERVICE_STRING));
        ScanFilter scanFilter = null;

        scanFilter = new ScanFilter.Builder().setServiceUuid(SERVICE_UUID).build();

        String SERVICE_STRING1 = "18fa8491-0ac4-8421-0677-329c013f34a1";


        ParcelUuid SERVICE_UUID1 = new ParcelUuid(UUID.fromString(SERVICE_STRING1));
        ScanFilter scanFilter1 = null;

        scanFilter1 = new ScanFilter.Builder().setServiceUuid(SERVICE_UUID1).build();

        scanFilters.add(scanFilter);
        scanFilters.add(scanFilter1);
        return scanFilters;
    }

    private void initBluetooth(Context context) {
        // requireNonNull throws a NullPointerException if there is no Bluetooth service;
        // getAdapter can still return null, which leaves scanner null.
        adapter = ((BluetoothManager) Objects.requireNonNull
                (context.getSystemService(Context.BLUETOOTH_SERVICE))).getAdapter();
        if (adapter != null) {
            scanner = adapter.getBluetoothLeScanner();
        }
    }

    public boolean isBluetoothEnable() {
        // The adapter must be both enabled and STATE_ON, so an adapter that is still turning on or
        // off counts as disabled.
        return adapter != null && adapter.isEnabled() &&
                adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    public boolean isScanning() {
        return scanning;
    }

    @SuppressLint("MissingPermission")
    public void startScan()
    {
        //initialize scanner null case
        if (scanner == null)
        {
            // The scanner can be null here if the adapter was missing at construction, or because
            // getBluetoothLeScanner returns null while Bluetooth is off.
            initBluetooth(context);
        }

        //If Bluetooth is not enabled, don't start scan
        if (!isBluetoothEnable())
        {
            return;
        }

        // Low-latency mode gives the fastest discovery at the highest battery cost.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        List<ScanFilter> filters = buildScanFilters();
        scanner.startScan(filters, settings, scanCallback);
        scanning = true;
    }

    @SuppressLint("MissingPermission")
    public void stopScan()
    {
        // The system stop is skipped when there is no scanner or Bluetooth is off, but the flag
        // below is still cleared either way.
        if (scanner != null && isBluetoothEnable()) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }
}
