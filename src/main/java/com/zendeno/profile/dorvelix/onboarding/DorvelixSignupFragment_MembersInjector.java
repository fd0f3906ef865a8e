/*
 * Copies a Navigator and a PreferencesRepository from their providers into a
 * DorvelixSignupFragment's fields. The create factory or the constructor stores both providers.
 * Each injectMembers call then takes one value from each provider, navigator first, and passes
 * them to the two static setters.
 */
package com.zendeno.profile.dorvelix.onboarding;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DorvelixSignupFragment_MembersInjector implements MembersInjector<DorvelixSignupFragment> {
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;
    private final Provider<Navigator> navigatorProvider;

    /**
     * Parameters arrive navigator first, the reverse of the field declaration order, and create
     * forwards them in that same order.
     */
    public DorvelixSignupFragment_MembersInjector(Provider<Navigator> navigatorProvider2, Provider<PreferencesRepository> preferencesRepositoryProvider2) {
        this.navigatorProvider = navigatorProvider2;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider2;
    }

    public static MembersInjector<DorvelixSignupFragment> create(Provider<Navigator> navigatorProvider2, Provider<PreferencesRepository> preferencesRepositoryProvider2) {
        return new DorvelixSignupFragment_MembersInjector(navigatorProvider2, preferencesRepositoryProvider2);
    }

    @Override
    public void injectMembers(DorvelixSignupFragment instance) {
        // Each call asks both providers again, so whether fragments share one instance depends on
        // how those providers are scoped.
        injectNavigator(instance, this.navigatorProvider.get());
        injectPreferencesRepository(instance, this.preferencesRepositoryProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.DorvelixSignupFragment.navigator")
    public static void injectNavigator(DorvelixSignupFragment instance, Navigator navigator) {
        // Assigns the field directly, so the fragment's navigator field must stay non-private and
        // in this package; the annotation names that exact field.
        instance.navigator = navigator;
    }

    @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.DorvelixSignupFragment.preferencesRepository")
    public static void injectPreferencesRepository(DorvelixSignupFragment instance, PreferencesRepository preferencesRepository) {
        // Same direct write as injectNavigator, for the preferencesRepository field.
        instance.preferencesRepository = preferencesRepository;
    }
}
