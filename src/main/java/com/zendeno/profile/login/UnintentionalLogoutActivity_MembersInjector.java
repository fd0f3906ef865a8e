/*
 * Writes a Navigator into UnintentionalLogoutActivity's navigator field. The instance from create
 * keeps the provider, and each injectMembers call fetches one value from it and stores it through
 * injectNavigator.
 */
package com.zendeno.profile.login;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnintentionalLogoutActivity_MembersInjector implements MembersInjector<UnintentionalLogoutActivity> {
  private final Provider<Navigator> navigatorProvider;

  public UnintentionalLogoutActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<UnintentionalLogoutActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new UnintentionalLogoutActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(UnintentionalLogoutActivity instance) {
    // No value is fetched until injection runs, so the provider is consulted at that moment and
    // not when the injector is built.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.login.UnintentionalLogoutActivity.navigator")
  public static void injectNavigator(UnintentionalLogoutActivity instance, Navigator navigator) {
    // Overwrites whatever navigator the field held before.
    instance.navigator = navigator;
  }
}
