/*
 * Supplies a PrintRepository by passing the settings store and both candidate repositories to
 * OstConfigModule.selectPrintImpl, then through x50.d_2.d.
 */
package app.ost.config;

import app.cart.mapping.PrintRepository;
import app.settings3.SettingsStore;

public abstract class RouteProvider implements x50.e_2 {
    public static PrintRepository provideRoute(
            SettingsStore settingsStore,
            PrintRepository repository,
            PrintRepository otherRepository
    ) {
        return x50.d_2.d(OstConfigModule.INSTANCE.selectPrintImpl(settingsStore, repository, otherRepository));
    }
}
