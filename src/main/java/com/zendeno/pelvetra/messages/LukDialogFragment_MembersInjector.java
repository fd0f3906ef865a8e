/*
 * Fills the navigator field of LukDialogFragment from a Provider. injectMembers asks the provider
 * for a Navigator on every call and passes it to the static injectNavigator. create is the static
 * way to build the injector.
 */
package com.zendeno.pelvetra.messages;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LukDialogFragment_MembersInjector implements MembersInjector<LukDialogFragment> {
    private final Provider<Navigator> navigatorProvider;

    @Override
    public void injectMembers(LukDialogFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    public LukDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<LukDialogFragment> create(Provider<Navigator> navigatorProvider) {
        return new LukDialogFragment_MembersInjector(navigatorProvider);
    }

    @InjectedFieldSignature("com.zendeno.pelvetra.messages.LukDialogFragment.navigator")
    public static void injectNavigator(LukDialogFragment instance, Navigator navigator) {
        // Writes the field directly, so navigator must not be private and must be visible from
        // this package.
        instance.navigator = navigator;
    }
}
