/*
 * Fills the single PreferencesRepository field of a DorvelixTutorialForLevelledUpFragment. The
 * create factory or the constructor keeps the provider, and each injectMembers call takes one
 * value from it and hands it to the static setter.
 */
package com.zendeno.profile.dorvelix.onboarding;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DorvelixTutorialForLevelledUpFragment_MembersInjector implements MembersInjector<DorvelixTutorialForLevelledUpFragment> {
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    public DorvelixTutorialForLevelledUpFragment_MembersInjector(Provider<PreferencesRepository> preferencesRepositoryProvider2) {
        this.preferencesRepositoryProvider = preferencesRepositoryProvider2;
    }

    public static MembersInjector<DorvelixTutorialForLevelledUpFragment> create(Provider<PreferencesRepository> preferencesRepositoryProvider2) {
        return new DorvelixTutorialForLevelledUpFragment_MembersInjector(preferencesRepositoryProvider2);
    }

    @Override
    public void injectMembers(DorvelixTutorialForLevelledUpFragment instance) {
        // Calls get() on every injection, and a repeated call reassigns the field rather than
        // skipping it.
        injectPreferencesRepository(instance, this.preferencesRepositoryProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialForLevelledUpFragment.preferencesRepository")
    public static void injectPreferencesRepository(DorvelixTutorialForLevelledUpFragment instance, PreferencesRepository preferencesRepository) {
        // Writes the field directly, so preferencesRepository on the fragment must stay
        // non-private and in this package.
        instance.preferencesRepository = preferencesRepository;
    }
}
