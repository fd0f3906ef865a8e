/*
 * Static setters that store a SettingsStore in navigator and an OrderService in viewModelFactory
 * on a DorvelixPreferencesFragment.
 */
package app.dorvelix.deliverylocation;

import app.preferences.OrderService;

import app.settings3.SettingsStore;

public abstract class ScreenFieldInjector {
	public static void injectFirst(DorvelixPreferencesFragment fragment, SettingsStore arg) {
		fragment.navigator = arg;
	}

	public static void injectSecond(DorvelixPreferencesFragment fragment, OrderService arg) {
		fragment.viewModelFactory = arg;
	}
}
