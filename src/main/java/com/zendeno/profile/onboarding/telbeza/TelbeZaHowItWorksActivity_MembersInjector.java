/*
 * Sets TelbeZaHowItWorksActivity's navigator field from a Navigator provider. create or the
 * constructor takes the provider, and injectMembers pulls one value from it and assigns that value
 * through the static injectNavigator.
 */
package com.zendeno.profile.onboarding.telbeza;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the injected fields of TelbeZaHowItWorksActivity from providers.
 */
@QualifierMetadata
@DaggerGenerated
public final class TelbeZaHowItWorksActivity_MembersInjector implements MembersInjector<TelbeZaHowItWorksActivity> {
  private final Provider<Navigator> navigatorProvider;

  public TelbeZaHowItWorksActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TelbeZaHowItWorksActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new TelbeZaHowItWorksActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TelbeZaHowItWorksActivity instance) {
    // Asks the provider for a value on each call. Whether repeated calls share one Navigator
    // depends on how that provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity.navigator")
  public static void injectNavigator(TelbeZaHowItWorksActivity instance,
      Navigator navigator) {
    // A direct field write, so navigator must be visible from this package and must not be
    // private. It is not final, so it can be set after construction.
    instance.navigator = navigator;
  }
}
