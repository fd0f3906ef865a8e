/*
 * Single factory method that returns a new BluetoothState component.
 */
package app.injection;

public interface ComponentFactory {
	BluetoothState createComponent();
}
