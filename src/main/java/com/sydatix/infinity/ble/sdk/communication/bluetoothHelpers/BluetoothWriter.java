package com.sydatix.infinity.ble.sdk.communication.bluetoothHelpers;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.sydatix.infinity.ble.sdk.utils.BleUtils;

/**
 * This class provides the helper methods to write the data to SYDATIX device through BLE
 * If the data is beyond the chunk size, it chunks the data and writes the next chunk after each successful write
 */
public class BluetoothWriter {
    /**
     * This counts chunks, not bytes; BleUtils.getRequiredByteArrayChunk is given it as the chunk
     * index.
     */
    private int offset = 0;
    private int chunkSize;
    private int chunkCount = 0;
    private byte[] data;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    /**
     * Writes the next chunk of data to the peripheral.
     */
    private void writeNextChunk() {
        characteristic.setValue(BleUtils.getRequiredByteArrayChunk
                (data, offset, chunkSize));
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Used to initialize the writer to start writing a set of data to SYDATIX Infinity device
     *
     * @param bluetoothGatt   Current BluetoothGatt instance that is being used for this BLE connection
     * @param characteristic  BLE characteristic to which the data is written
     * @param chunkSize       Size of each chunk in bytes that needs to be split and written to SYDATIX Infinity
     * @param text            Text to be written to the SYDATIX Infinity device
     */
    public void startWriting(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic,
                             int chunkSize, String text) {
        offset = 0;
        this.chunkSize = chunkSize;
        this.gatt = bluetoothGatt;
        this.characteristic = characteristic;
        //get array data
        data = BleUtils.convertStringToByteArray(text, chunkSize, true);
        // This rounds up so a partial final chunk is still sent. For example, 45 bytes with
        // chunkSize 20 gives 3 chunks.
        chunkCount = (int) Math.ceil((double) data.length / chunkSize);
        // Only the first chunk is written here; each later chunk waits for writeSuccessful because
        // a characteristic write must complete before the next one starts.
        writeNextChunk();
    }

    /**
     * Called after a chunk was written successfully; writes the next chunk if any remain
     */
    public void writeSuccessful() {
        // Extra calls after the last chunk only advance offset and write nothing.
        offset++;
        if (offset < chunkCount) {
            writeNextChunk();
        }
    }

}
