/*
 * Static setters that write a settings store and a fragment factory directly into a
 * DorvelixPromptDialogFragment's fields.
 */
package app.fragment;

import app.settings3.SettingsStore;
import com.zendeno.FragmentFactory;

public abstract class InjectionHelper {
    /**
     * Writes the settings store into the commonPreferences field, whatever the method's name
     * suggests.
     */
    public static void setDeliveryTracker(DorvelixPromptDialogFragment dorvelixPromptDialogFragment, SettingsStore settingsStore) {
        dorvelixPromptDialogFragment.commonPreferences = settingsStore;
    }

    /**
     * Stores the factory in the fragment's navigator field.
     */
    public static void setPresenter(DorvelixPromptDialogFragment dorvelixPromptDialogFragment, FragmentFactory fragmentFactory) {
        dorvelixPromptDialogFragment.navigator = fragmentFactory;
    }
}
