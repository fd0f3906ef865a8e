/*
 * Assigns a Navigator taken from a provider to an existing SydaTixActivity. The constructor and
 * create only store the provider. Each injectMembers call asks it for a value and passes that to
 * the static injectNavigator, which can also be called directly when a Navigator is already at
 * hand.
 */
package com.zendeno.sydatix.ui;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the navigator field of an existing SydaTixActivity. The field is assigned directly, so it
 * must not be private.
 */
@DaggerGenerated
@QualifierMetadata
public final class SydaTixActivity_MembersInjector implements MembersInjector<SydaTixActivity> {
  private final Provider<Navigator> navigatorProvider;

  public SydaTixActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SydaTixActivity> create(Provider<Navigator> navigatorProvider) {
    return new SydaTixActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SydaTixActivity instance) {
    // The provider is asked on every call; whether the same Navigator comes back depends on how it
    // is bound.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.SydaTixActivity.navigator")
  public static void injectNavigator(SydaTixActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
