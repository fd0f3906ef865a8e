/*
 * Holds the integer resource identifiers for the diagnostics settings strings as six static final
 * fields.
 */
package com.zendeno.profile.settings;

public abstract class SettingsDiagnosticsResources {
    public static final int settings_preferences_diagnostics_disable_diagnostics_menu;
    public static final int settings_preferences_diagnostics_disable_network_logging;
    public static final int settings_preferences_diagnostics_enable_network_logging;
    public static final int settings_preferences_diagnostics_restarting_dialog_text;
    public static final int settings_preferences_diagnostics_send;
    public static final int settings_preferences_diagnostics_title;

    static {
        // These are assigned in a static block rather than at declaration, so the fields are not
        // compile-time constants and readers load them at run time instead of copying the numbers
        // in; the six values run consecutively in declaration order.
        settings_preferences_diagnostics_disable_diagnostics_menu = 2131888595;
        settings_preferences_diagnostics_disable_network_logging = 2131888596;
        settings_preferences_diagnostics_enable_network_logging = 2131888597;
        settings_preferences_diagnostics_restarting_dialog_text = 2131888598;
        settings_preferences_diagnostics_send = 2131888599;
        settings_preferences_diagnostics_title = 2131888600;
    }
}
