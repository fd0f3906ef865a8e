/*
 * Sets the navigator field of SydaTixDidNotFitFragment. injectMembers takes one Navigator from the
 * provider per call and passes it to the static injectNavigator, which writes the field directly.
 */
package com.zendeno.sydatix.ui.error;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SydaTixDidNotFitFragment_MembersInjector implements MembersInjector<SydaTixDidNotFitFragment> {
  private final Provider<Navigator> navigatorProvider;

  public SydaTixDidNotFitFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SydaTixDidNotFitFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new SydaTixDidNotFitFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SydaTixDidNotFitFragment instance) {
    // The provider is read on each injection, so whether two fragments share a Navigator depends
    // on how that binding is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.error.SydaTixDidNotFitFragment.navigator")
  public static void injectNavigator(SydaTixDidNotFitFragment instance, Navigator navigator) {
    // Direct field write, so the navigator field must stay non-private and reachable from this
    // package.
    instance.navigator = navigator;
  }
}
