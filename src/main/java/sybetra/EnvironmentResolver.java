/*
 * Resolves a RecipientApiEnvironment from a SettingsStore by calling
 * SybeTraModule.provideEnvironment, passing the result through ModuleProvider.checkProvided and
 * casting it.
 */
package sybetra;

import app.settings3.SettingsStore;
import inject.BindingFactory;
import inject.ModuleProvider;

public abstract class EnvironmentResolver implements BindingFactory {

    public static RecipientApiEnvironment fromConfig(SettingsStore settings) {
        return (RecipientApiEnvironment) ModuleProvider.checkProvided(SybeTraModule.INSTANCE.provideEnvironment(settings));
    }
}
