/*
 * Implements the locker side of BaseGattCallback: each event resolves the device address to a uid
 * through the listener and is forwarded with it. Data packets are reassembled into one frame at a
 * time in buffer, tracked by transferred and transferLimit, and each finished frame goes to
 * onFrameComplete as hex. Notify packets are parsed by their first byte into messages, door states
 * or lock states, and are always also passed on raw. After discovery the two communication
 * characteristics are picked and reported, or null is reported.
 */
package sydatix.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import util.AppLogger;
import util.ByteUtils;

/**
 * Custom implementation of the BluetoothGattCallback
 */

class LockerGattCallback extends BaseGattCallback {

    private final int headerSize = 4;
    /**
     * Holds the frame length that frameLength computes from the start packet; continuation packets
     * are accepted only while transferred is below it.
     */
    private int transferLimit = 0;
    /**
     * Counts the bytes of the current frame received so far, minus one: the start packet sets it
     * to its length minus 1, and later copies land at transferred + 1.
     */
    private int transferred = 0;
    /**
     * Holds the frame being reassembled; it is null when no frame is in progress.
     */
    private byte[] buffer;
    private BleEventListener bleEventListener;

    LockerGattCallback(BleEventListener bleEventListener) {
        this.bleEventListener = bleEventListener;
    }

    @Override
    void onWrite(String mac, byte[] value) {
        bleEventListener.onWriteCompleted(bleEventListener.getUid(mac));
    }

    @Override
    void onConnectionState(String address, int status, int newState) {
        String uid = bleEventListener.getUid(address);
        AppLogger.e("Parcelnest", "connection status updateBleCommunication-onConnectionStatusChanged, macAddress" + address, String.valueOf(status) + ", newState: " + newState + ", uid: " + uid);
        // Connection changes for addresses with a null or empty uid are logged but not forwarded.
        if (!TextUtils.isEmpty(uid)) {
            bleEventListener.onConnectionStatusChanged(uid, status, newState);
        }
    }

    @Override
    void onSubscribed(String address) {
        String uid = bleEventListener.getUid(address);
        bleEventListener.onSubscriptionSucceeded(uid);
        AppLogger.e("Parcelnest", "subscription successful", uid);
    }

    @Override
    void onDataReceived(String address, byte[] responseBytes) {

        int bytes[] = ByteUtils.toIntArray(responseBytes);
        /***
         * Start of a frame:
         * packetType bytes[1] is 0x00, 0x40 or 0x80
         * serviceId bytes[4] == 0
         * Data Id bytes[5] is 0x40 or 0x80
         */
        if (bytes.length > 5 && bytes[0] == 0 && (bytes[1] == 0x00 || bytes[1] == 0x40 || bytes[1] == 0x80) && bytes[4] == 0 && (bytes[5] == 0x40 || bytes[5] == 0x80)) {


            // A start packet discards any partial frame. Example: bytes[1]=0x00, bytes[5]=0x40 and
            // bytes[2..3]=0x00 0x0A give a length of 0+6+64+10=80, and a 20-byte packet then fills
            // buffer[0..19] and sets transferred to 19.
            transferred = 0;
            buffer = null;
            int length = frameLength(bytes);
            // If the declared length is shorter than this packet, no buffer is created and the
            // packet is dropped.
            if (length >= responseBytes.length) {
                buffer = new byte[length];
                System.arraycopy(responseBytes, 0, buffer, 0, responseBytes.length);
                transferred += responseBytes.length - 1;
            }

        } else if (buffer != null && transferred < transferLimit
                && transferred + 1 + responseBytes.length <= buffer.length) {
            // Continuing the example, each further 20-byte packet is copied at 20, 40 and then 60,
            // adding 20 each time; a packet that would overrun the buffer is ignored.
            System.arraycopy(responseBytes, 0, buffer, transferred + 1, responseBytes.length);
            transferred += responseBytes.length;
        }


        // The frame is complete when transferred reaches length - 1, which is 79 after four
        // 20-byte packets, so every buffer byte has been written; a frame that fits in its start
        // packet completes at once.
        if (buffer != null && transferred == buffer.length - 1) {
            bleEventListener.onFrameComplete(bleEventListener.getUid(address), ByteUtils.toHexString(buffer));
            buffer = null;
            transferred = 0;
        }

    }

    @Override
    void onMtuChanged2(String address, int mtu) {
        // This reports 3 less than the value from BaseGattCallback, so a granted MTU of 256
        // becomes 252 there and 249 here.
        int max = mtu - 3;

        bleEventListener.onMaxPayloadChanged(bleEventListener.getUid(address), max);
        AppLogger.e("Parcelnest", "MTU updated", String.valueOf(max) + ", uid: " + bleEventListener.getUid(address));

    }

    @Override
    void onNotifyReceived(String address, byte[] data) {

        // Packets are told apart by their first byte: 0x05 marks a framed message longer than 4
        // bytes, while 0x01 marks a door state and 0x02 a lock state, each exactly 4 bytes long.
        if (data.length > 4 && data[0] == 0x05) {
            //Extract the framed payload, its length is given in data[1]
            int FrameLength = data[1] & 0xFF;
            // A declared length larger than the bytes after the two-byte header drops the message;
            // for example, 05 03 AA BB CC yields the three bytes AA BB CC as hex.
            if (FrameLength <= data.length - 2) {
                byte[] FrameCharacter = new byte[FrameLength];
                System.arraycopy(data, 2, FrameCharacter, 0, FrameLength);
                String TOP = ByteUtils.toHexString(FrameCharacter);
                bleEventListener.onMessageReceived(bleEventListener.getUid(address), TOP);
            }

        } else if (data.length == 4 && data[0] == 0x01) {
            String uid = bleEventListener.getUid(address);
            // this is door state packet, pass to callback
            bleEventListener.onDoorStateChanged(uid, data[2], data[3]);
            AppLogger.e("Parcelnest", "door state changed", "compartment id: " + data[2] + ", state: " + data[3] + ", uid: " + uid);
        } else if (data.length == 4 && data[0] == 0x02) {
            String uid = bleEventListener.getUid(address);
            // this is lock state packet, pass to callback
            bleEventListener.onLockChanged(uid, data[3]);
        }
        // data notification is for everyone
        bleEventListener.onRawDataReceived(bleEventListener.getUid(address), data);

    }

    @Override
    void onServicesReady(String address, BluetoothGatt g) {
        bleEventListener.onCharacteristicsFound(bleEventListener.getUid(address), findCharacteristics(g));
    }

    private int frameLength(int[] bytes) {
        // bytes[2] is the high byte and bytes[3] the low byte of a 16-bit count, and the sum is
        // also kept in transferLimit for the continuation check.
        transferLimit = (bytes[1] + 6 + bytes[5]) + (bytes[2] << 8 | bytes[3]);

        return transferLimit;
    }

    /**
     * Creates a list of the notify and write characteristics that are necessary to communicate
     * with the device, or null if the general service does not provide them.
     */
    private List findCharacteristics(BluetoothGatt mBluetoothGatt) {
        List services = mBluetoothGatt.getServices();
        List characteristics = null;
        List mBluetoothGattCharacteristics = null;
        AppLogger.e("Parcelnest", "Services", "number of services " + services.size());

        for (int i = 0; i < services.size(); i++) {
            if ("18FA8491-0AC4-8421-0677-329C013F34A0".equalsIgnoreCase(
                    ((BluetoothGattService) services.get(i)).getUuid().toString())) {
                mBluetoothGattCharacteristics =
                        ((BluetoothGattService) services.get(i)).getCharacteristics();
            }
        }

        // The fast path takes the write and notify characteristics at indexes 1 and 2 of the
        // general service; otherwise all services are searched, and the result is null if both
        // are not found.
        if (null != mBluetoothGattCharacteristics) {
            characteristics = new ArrayList();
            // The fast path needs at least three characteristics, with the one ending 8493 at
            // index 1 and the one ending 8494 at index 2, and returns them in that order.
            if (mBluetoothGattCharacteristics.size() >= 3
                    && "18FA8493-0AC4-8421-0677-329C013F34A0".equalsIgnoreCase(
                    ((BluetoothGattCharacteristic) mBluetoothGattCharacteristics.get(1))
                            .getUuid().toString()) &&
                    "18FA8494-0AC4-8421-0677-329C013F34A0".equalsIgnoreCase(
                            ((BluetoothGattCharacteristic) mBluetoothGattCharacteristics.get(2))
                                    .getUuid().toString())) {
                characteristics.add(mBluetoothGattCharacteristics.get(1));
                characteristics.add(mBluetoothGattCharacteristics.get(2));
                return characteristics;
            }

            // look for the notify and write characteristics in all services
            int notifyCharCount = 0;
            // The fallback adds matches in discovery order across every service, so the two may
            // come in either order, and it stops once two are found.
            for (int i = 0; i < services.size(); ++i) {
                List serviceCharacteristics =
                        ((BluetoothGattService) services.get(i)).getCharacteristics();
                for (int j = 0; j < serviceCharacteristics.size(); ++j) {
                    if ("18FA8493-0AC4-8421-0677-329C013F34A0".equalsIgnoreCase(
                            ((BluetoothGattCharacteristic) serviceCharacteristics.get(j)).getUuid()
                                    .toString()) ||
                            "18FA8494-0AC4-8421-0677-329C013F34A0".equalsIgnoreCase(
                                    ((BluetoothGattCharacteristic) serviceCharacteristics.get(j))
                                            .getUuid().toString())) {
                        characteristics.add(serviceCharacteristics.get(j));
                        ++notifyCharCount;
                    }

                    if (notifyCharCount == 2) {
                        break;
                    }
                }
                if (notifyCharCount == 2) {
                    break;
                }

            }
            if (notifyCharCount < 2) {
                characteristics = null;
            }
        }
        return characteristics;
    }
}
