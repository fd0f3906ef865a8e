package sydatix.ble;

import android.bluetooth.le.ScanResult;

/**
 * Listener interface for Ble scan results
 */
public interface ScanResultListener {

    /**
     * Called with each BLE scan result.
     */
    void onScanResult(ScanResult result);
}
