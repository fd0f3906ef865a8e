/*
 * Fills DebugMenuFragment's injected navigator field from a Navigator provider. injectMembers
 * resolves the provider once on each call and hands the value to the static injectNavigator, which
 * writes the field directly. That field therefore has to stay visible to this class, in the same
 * package.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DebugMenuFragment_MembersInjector implements MembersInjector<DebugMenuFragment> {
  private final Provider<Navigator> navigatorProvider;

  public DebugMenuFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DebugMenuFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new DebugMenuFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DebugMenuFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.settings.developertoolscompose.ui.debugmenu.DebugMenuFragment.navigator")
  public static void injectNavigator(DebugMenuFragment instance, Navigator navigator) {
    // A plain assignment, so injecting a second time replaces the earlier navigator instead of
    // failing.
    instance.navigator = navigator;
  }
}
