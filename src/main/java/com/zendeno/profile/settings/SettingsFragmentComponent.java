/*
 * Declares the one method SettingsFragmentBase.inject() calls after casting w1() to this
 * interface.
 */
package com.zendeno.profile.settings;

public interface SettingsFragmentComponent {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
