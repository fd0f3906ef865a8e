/*
 * Supplies a PrintService by handing the settings store, country product cache and country product
 * source to OstConfigModule.selectPrintServiceImpl. The result is then passed through x50.d_2.d
 * before it is returned.
 */
package app.ost.config;

import app.cart.mapping.CountryProductCache;
import app.cart.mapping.CountryProductSource;
import app.cart.mapping.PrintService;
import app.settings3.SettingsStore;

public abstract class RepositoryProvider implements x50.e_2 {
    public static PrintService provideRepository(
            SettingsStore settingsStore,
            CountryProductCache countryProductCache,
            CountryProductSource countryProductSource
    ) {
        return x50.d_2.d(OstConfigModule.INSTANCE.selectPrintServiceImpl(settingsStore, countryProductCache, countryProductSource));
    }
}
