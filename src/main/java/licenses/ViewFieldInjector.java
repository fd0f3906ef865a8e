/*
 * Static setters that write a SettingsStore and an OrderService directly into a
 * VersionAndLicenseFragment, overwriting whatever the fields held.
 */
package licenses;

import app.preferences.OrderService;

import app.settings3.SettingsStore;

public abstract class ViewFieldInjector {

    public static void injectFirstDependency(VersionAndLicenseFragment frag, SettingsStore settingsStore) {
        frag.settingsStore = settingsStore;
    }

    public static void injectSecondDependency(VersionAndLicenseFragment frag, OrderService orderService) {
        frag.orderService = orderService;
    }
}
