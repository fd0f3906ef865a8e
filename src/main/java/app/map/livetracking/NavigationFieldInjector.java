/*
 * Static setters that store a SettingsStore, an OrderService and an ErrorView in the matching
 * LiveTrackingMapFragment fields, one field per method.
 */
package app.map.livetracking;

import app.preferences.OrderService;

import app.settings3.SettingsStore;

import presentation.ErrorView;

@SuppressWarnings("ALL")
public abstract class NavigationFieldInjector {
	public static void injectFirst(LiveTrackingMapFragment fragment, SettingsStore arg) {
		fragment.settingsStore = arg;
	}

	public static void injectSecond(LiveTrackingMapFragment fragment, OrderService arg) {
		fragment.orderService = arg;
	}

	public static void injectThird(LiveTrackingMapFragment fragment, ErrorView arg) {
		fragment.errorView = arg;
	}
}
