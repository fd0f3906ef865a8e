/*
 * Fills the navigator field of ManageAccountFragment from a Navigator provider. injectMembers
 * resolves the provider on every call and assigns the field through injectNavigator, which writes
 * the field directly.
 */
package com.zendeno.profile.manageaccount;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ManageAccountFragment_MembersInjector implements MembersInjector<ManageAccountFragment> {

    private final Provider navigatorProvider;

    public ManageAccountFragment_MembersInjector(Provider<Navigator> provider) {
        this.navigatorProvider = provider;
    }

    public static MembersInjector<ManageAccountFragment> create(Provider<Navigator> provider) {
        return new ManageAccountFragment_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.zendeno.profile.manageaccount.ManageAccountFragment.navigator")
    public static void injectNavigator(ManageAccountFragment manageAccountFragment, Navigator navigator) {
        // Direct field write, so the navigator field must not be private. Injecting again
        // overwrites the earlier value.
        manageAccountFragment.navigator = navigator;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ManageAccountFragment manageAccountFragment) {
        injectNavigator(manageAccountFragment, (Navigator) this.navigatorProvider.get());
    }
}
