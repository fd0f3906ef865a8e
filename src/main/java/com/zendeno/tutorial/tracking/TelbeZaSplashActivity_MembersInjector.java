/*
 * Sets the navigator field of a TelbeZaSplashActivity. injectMembers takes one Navigator from the
 * provider each time it runs and passes it to the static injectNavigator, which only assigns the
 * field and can be called on its own with an existing Navigator.
 */
package com.zendeno.tutorial.tracking;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TelbeZaSplashActivity_MembersInjector implements MembersInjector<TelbeZaSplashActivity> {
  private final Provider<Navigator> navigatorProvider;

  public TelbeZaSplashActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TelbeZaSplashActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new TelbeZaSplashActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TelbeZaSplashActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tutorial.tracking.TelbeZaSplashActivity.navigator")
  public static void injectNavigator(TelbeZaSplashActivity instance, Navigator navigator) {
    // A direct assignment from another class, so the field cannot be private.
    instance.navigator = navigator;
  }
}
