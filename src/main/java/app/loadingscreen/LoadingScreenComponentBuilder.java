/*
 * Chained setup: setModule takes LoadingScreenDependencies and returns the builder, then build
 * yields BluetoothState.
 */
package app.loadingscreen;

public interface LoadingScreenComponentBuilder {
	LoadingScreenComponentBuilder setModule(LoadingScreenDependencies newModule);
	
	BluetoothState build();
}
