/*
 * Fills the preferencesRepository and commonPreferences fields of a PrivacyAndCookieFragment.
 * injectMembers asks each provider for a value and passes it to the matching static setter. The
 * setters can also be called on their own to set a single field.
 */
package com.zendeno.settings.privacypolicy;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PrivacyAndCookieFragment_MembersInjector implements MembersInjector<PrivacyAndCookieFragment> {
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;
    private final Provider<CommonPreferences> commonPreferencesProvider;

    @Override
    public void injectMembers(PrivacyAndCookieFragment instance) {
        // The repository is set before the preferences, and each injectMembers call requests new
        // values from both providers.
        injectPreferencesRepository(instance, this.preferencesRepositoryProvider.get());
        injectCommonPreferences(instance, this.commonPreferencesProvider.get());
    }

    public PrivacyAndCookieFragment_MembersInjector(Provider<PreferencesRepository> preferencesRepositoryProvider, Provider<CommonPreferences> commonPreferencesProvider) {
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.commonPreferencesProvider = commonPreferencesProvider;
    }

    public static MembersInjector<PrivacyAndCookieFragment> create(Provider<PreferencesRepository> preferencesRepositoryProvider, Provider<CommonPreferences> commonPreferencesProvider) {
        return new PrivacyAndCookieFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider);
    }

    /**
     * The annotation records which field this setter writes; the setter assigns the field
     * directly, with no null check.
     */
    @InjectedFieldSignature("com.zendeno.settings.privacypolicy.PrivacyAndCookieFragment.commonPreferences")
    public static void injectCommonPreferences(PrivacyAndCookieFragment instance, CommonPreferences commonPreferences) {
        instance.commonPreferences = commonPreferences;
    }

    @InjectedFieldSignature("com.zendeno.settings.privacypolicy.PrivacyAndCookieFragment.preferencesRepository")
    public static void injectPreferencesRepository(PrivacyAndCookieFragment instance, PreferencesRepository preferencesRepository) {
        instance.preferencesRepository = preferencesRepository;
    }
}
