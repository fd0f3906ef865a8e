/*
 * Sets IamLoginActivity's navigator field. create wraps a Navigator provider, and injectMembers
 * asks that provider for a value on each call and hands it to the static injectNavigator.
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
public final class IamLoginActivity_MembersInjector implements MembersInjector<IamLoginActivity> {
  private final Provider<Navigator> navigatorProvider;

  public IamLoginActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<IamLoginActivity> create(Provider<Navigator> navigatorProvider) {
    return new IamLoginActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(IamLoginActivity instance) {
    // Because get() runs per call, whether repeat injections share one Navigator depends on how
    // the provider is bound.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.login.IamLoginActivity.navigator")
  public static void injectNavigator(IamLoginActivity instance, Navigator navigator) {
    // A direct write, so the field cannot be private; a null navigator is stored as given.
    instance.navigator = navigator;
  }
}
