package com.zendeno.profile.settings;

/**
 * String resource ids of the settings diagnostics entries, by resource name.
 */
public abstract class SettingsStringIds {
    public static final int settings_preferences_diagnostics_send = R.string.settings_preferences_diagnostics_send;

    public static final int settings_preferences_diagnostics_enable_network_logging = R.string.settings_preferences_diagnostics_enable_network_logging;

    public static final int settings_preferences_diagnostics_disable_network_logging = R.string.settings_preferences_diagnostics_disable_network_logging;

    public static final int settings_preferences_diagnostics_disable_diagnostics_menu = R.string.settings_preferences_diagnostics_disable_diagnostics_menu;
}
