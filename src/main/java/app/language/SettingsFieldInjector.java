/*
 * Static setters that assign dependencies directly into LanguageSettingsFragment fields:
 * SettingsStore into navigationHandler, OrderService into store.
 */
package app.language;

import app.settings3.SettingsStore;
import app.preferences.OrderService;

public abstract class SettingsFieldInjector {
    public static void setNavigationHandler(LanguageSettingsFragment fragment, SettingsStore settingsStore) {
        fragment.navigationHandler = settingsStore;
    }

    public static void setStore(LanguageSettingsFragment fragment, OrderService orderService) {
        fragment.store = orderService;
    }
}
