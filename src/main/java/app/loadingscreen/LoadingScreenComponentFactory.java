/*
 * Single factory method, createComponent2, returning a new BluetoothState component.
 */
package app.loadingscreen;

public interface LoadingScreenComponentFactory {
	BluetoothState createComponent2();
}
