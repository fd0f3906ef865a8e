/*
 * Places an EncryptedPreferencesRepository and a FragmentFactory into the matching fields of an
 * AccountCreatedFragment. It assigns them directly, which requires those fields to be visible
 * within this package.
 */
package profile.onboarding;

import account.EncryptedPreferencesRepository;
import com.zendeno.FragmentFactory;

public abstract class ProfileFieldInjector {
    public static void injectFeature(AccountCreatedFragment accountCreatedFragment, EncryptedPreferencesRepository encryptedPreferencesRepository) {
        accountCreatedFragment.encryptedPreferencesRepository = encryptedPreferencesRepository;
    }

    public static void injectService(AccountCreatedFragment accountCreatedFragment, FragmentFactory navigator) {
        accountCreatedFragment.navigator = navigator;
    }
}
