/*
 * Chained setup: setModule takes a ModuleHolder and returns the builder, then build yields a
 * BluetoothState.
 */
package app.injection;

import app.bankid3.ModuleHolder;

public interface ComponentBuilder {
	ComponentBuilder setModule(ModuleHolder newModule);
	BluetoothState build();
}
