/*
 * Assigns dependencies straight into the fields of an OstSeLetterCodeActivity: the FragmentFactory
 * goes into navigator and the SettingsStore into commonPreferences. Neither setter checks its
 * arguments, so a null is stored unchanged.
 */
package app.ost.lettercode;

import app.settings3.SettingsStore;

import com.zendeno.FragmentFactory;
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity;

public abstract class OstSeLetterCodeSetters {
    public static final void injectDependency(OstSeLetterCodeActivity ostSeLetterCodeActivity, FragmentFactory fragmentFactory) {
        ostSeLetterCodeActivity.navigator = fragmentFactory;
    }

    public static final void injectHelper(OstSeLetterCodeActivity ostSeLetterCodeActivity, SettingsStore settingsStore) {
        ostSeLetterCodeActivity.commonPreferences = settingsStore;
    }
}
