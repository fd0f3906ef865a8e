/*
 * Resolves a NetworkModule.Environment from the settings store via NetworkModule, returned through
 * x50.d_2.d.
 */
package mailbox2;

import app.settings3.SettingsStore;

public abstract class ComponentProvider implements x50.e_2 {
    public static NetworkModule.Environment provideComponent(SettingsStore settingsStore) {
        return x50.d_2.d(NetworkModule.INSTANCE.resolveEnvironment(settingsStore));
    }
}
