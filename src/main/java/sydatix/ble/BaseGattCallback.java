/*
 * Turns Android GATT callbacks into abstract events keyed by device address and drives the setup
 * sequence. On connect it requests an MTU of 256, the first MTU change then starts service
 * discovery, and the discovery result goes to onServicesReady. Characteristic changes are routed
 * by UUID to onDataReceived or onNotifyReceived, while successful writes and descriptor writes
 * become onWrite and onSubscribed. The mtuRequested flag is the only state and is reset on each
 * connect.
 */
package sydatix.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import util.AppLogger;

abstract class BaseGattCallback extends BluetoothGattCallback {
  private boolean mtuRequested;
  
  abstract void onWrite(String address, byte[] value);
  
  abstract void onConnectionState(String address, int status, int newState);
  
  abstract void onSubscribed(String address);
  
  abstract void onDataReceived(String address, byte[] data);
  
  abstract void onMtuChanged2(String address, int mtu);
  
  abstract void onNotifyReceived(String address, byte[] data);
  
  abstract void onServicesReady(String address, BluetoothGatt gatt);
  
  @Override
  public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
    super.onCharacteristicChanged(g, characteristic);
    
    // Changes on the UUID ending 8493 go to onDataReceived and those ending 8494 go to
    // onNotifyReceived; any other UUID is ignored.
    if (characteristic.getUuid()
                      .toString()
                      .equalsIgnoreCase("18FA8493-0AC4-8421-0677-329C013F34A0")) {
      onDataReceived(g.getDevice().getAddress(), characteristic.getValue());
      
    } else if (characteristic.getUuid()
                             .toString()
                             .equalsIgnoreCase("18FA8494-0AC4-8421-0677-329C013F34A0")) {
      onNotifyReceived(g.getDevice().getAddress(), characteristic.getValue());
    }
    
  }
  
  @Override
  public void onCharacteristicWrite(final BluetoothGatt g,
                                    final BluetoothGattCharacteristic characteristic, int status) {
    super.onCharacteristicWrite(g, characteristic, status);
    
    // Only successful writes are reported as completed.
    if (status == BluetoothGatt.GATT_SUCCESS) {
      onWrite(g.getDevice().getAddress(), characteristic.getValue());
    }
  }
  
  @Override
  public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
    super.onConnectionStateChange(g, status, newState);
    
    // This is forwarded for every state, including disconnects and non-success statuses, before
    // the MTU request below.
    onConnectionState(g.getDevice().getAddress(), status, newState);
    
    if (newState == BluetoothGatt.STATE_CONNECTED) {
      // The flag is cleared before requesting the MTU, so the reply for this connection counts as
      // the first one and starts service discovery.
      mtuRequested = false;
      AppLogger.e(
          "Parcelnest", "MTU", "request sent, macAddress: " + g.getDevice().getAddress());
      g.requestMtu(256);
    }
  }
  
  @Override
  public void onDescriptorWrite(BluetoothGatt g,
                                BluetoothGattDescriptor d, int s) {
    super.onDescriptorWrite(g, d, s);
    
    // Only a successful descriptor write counts as a successful subscription.
    if (s == BluetoothGatt.GATT_SUCCESS) {
      onSubscribed(g.getDevice().getAddress());
    }
  }
  
  @Override
  public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
    super.onMtuChanged(g, mtu, status);
    
    // only the first MTU change after connecting starts the service discovery
    if (!mtuRequested) {
      mtuRequested = true;
      // The subclass receives the granted MTU minus 4, so a granted 256 arrives as 252.
      onMtuChanged2(g.getDevice().getAddress(), mtu - 4);
      g.discoverServices();
    }
    
  }
  
  @Override
  public void onServicesDiscovered(BluetoothGatt g, int status) {
    super.onServicesDiscovered(g, status);
    
    onServicesReady(g.getDevice().getAddress(), g);
  }
}
