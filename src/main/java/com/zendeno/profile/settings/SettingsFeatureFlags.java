/*
 * Reports a fixed flag: isEnabled() returns true on every call, with no state or input.
 */
package com.zendeno.profile.settings;

public abstract class SettingsFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
