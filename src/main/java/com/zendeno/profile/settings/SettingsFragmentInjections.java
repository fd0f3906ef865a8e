/*
 * Sets the dependencies of a SettingsFragment, one static method per field. Each method writes its
 * second argument straight into a fragment field with no checks, so null is stored as given and a
 * repeat call overwrites the earlier value. The body fixes which field is written, not the method
 * name; injectConfig, for example, fills analyticsTracker with a LocaleHelper.
 */
package com.zendeno.profile.settings;

import app.preferences.OrderService;
import app.settings3.SettingsStore;
import app.support.LocaleHelper;
import com.zendeno.FragmentFactory;
import support.feedback.ProcessHandler;

public abstract class SettingsFragmentInjections {
    public static void injectAnalyticsTracker(SettingsFragment settingsFragment, SettingsStore settingsStore) {
        settingsFragment.settingsHelper = settingsStore;
    }

    public static void injectConfig(SettingsFragment settingsFragment, LocaleHelper localeHelper) {
        settingsFragment.analyticsTracker = localeHelper;
    }

    public static void injectSettingsRepository(SettingsFragment settingsFragment, FragmentFactory fragmentFactory) {
        settingsFragment.navigator = fragmentFactory;
    }

    public static void injectDeepLinks(SettingsFragment settingsFragment, OrderService orderService) {
        settingsFragment.preferencesRepository = orderService;
    }

    public static void injectPricing(SettingsFragment settingsFragment, ProcessHandler processHandler) {
        settingsFragment.processHandler = processHandler;
    }
}
