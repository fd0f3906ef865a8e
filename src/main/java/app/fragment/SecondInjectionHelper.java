/*
 * Static setters that write a preferences repository and a fragment factory straight into a
 * DorvelixPromptSignUpDialogFragment's fields.
 */
package app.fragment;

import app.preferences.PreferencesRepository;
import com.zendeno.FragmentFactory;

public abstract class SecondInjectionHelper {
    /**
     * Assigns the repository to the preferencesRepository field, whatever the method's name
     * suggests.
     */
    public static void setDeliveryTracker(DorvelixPromptSignUpDialogFragment dorvelixPromptSignUpDialogFragment, PreferencesRepository preferencesRepository) {
        dorvelixPromptSignUpDialogFragment.preferencesRepository = preferencesRepository;
    }

    /**
     * Assigns the factory to the fragment's fragmentFactory field.
     */
    public static void setPresenter(DorvelixPromptSignUpDialogFragment dorvelixPromptSignUpDialogFragment, FragmentFactory fragmentFactory) {
        dorvelixPromptSignUpDialogFragment.fragmentFactory = fragmentFactory;
    }
}
