/*
 * Static setters that write a dependency straight into one field of an
 * IdentificationRemovedFragment each, storing the value as given with no checks.
 */
package app.injection.fragment;

import app.settings3.SettingsStore;
import com.zendeno.FragmentFactory;

public abstract class FragmentFieldInjector {

    public static void setUiDelegate(IdentificationRemovedFragment fragment, SettingsStore commonPreferences) {
        fragment.commonPreferences = commonPreferences;
    }

    public static void setComponentHandle(IdentificationRemovedFragment fragment, FragmentFactory navigator) {
        fragment.navigator = navigator;
    }
}
