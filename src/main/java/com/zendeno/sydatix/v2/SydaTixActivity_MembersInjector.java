/*
 * Sets SydaTixActivity's navigator. injectMembers asks the provider for one Navigator per call and
 * hands it to the static injectNavigator, which the component may also call with a value it
 * already holds.
 */
package com.zendeno.sydatix.v2;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Assigns SydaTixActivity's navigator field directly, so that field cannot be private.
 */
@QualifierMetadata
@DaggerGenerated
public final class SydaTixActivity_MembersInjector implements MembersInjector<SydaTixActivity> {
    private final Provider<Navigator> navigatorProvider;

    public SydaTixActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<SydaTixActivity> create(
            Provider<Navigator> navigatorProvider) {
        return new SydaTixActivity_MembersInjector(navigatorProvider);
    }

    @Override
    public void injectMembers(SydaTixActivity instance) {
        // The Navigator's lifetime follows the provider's binding; this class caches nothing.
        injectNavigator(instance, navigatorProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.sydatix.v2.SydaTixActivity.navigator")
    public static void injectNavigator(SydaTixActivity instance, Navigator navigator) {
        // A plain field write with no null check, so an existing navigator is replaced.
        instance.navigator = navigator;
    }
}
