/*
 * Supplies NordeLorErrorFragment's navigator: injectMembers pulls a Navigator from the stored
 * provider, and the static injectNavigator assigns it to the field.
 */
package com.zendeno.profile.nordelor.nordeLorError;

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
public final class NordeLorErrorFragment_MembersInjector implements MembersInjector<NordeLorErrorFragment> {
  // Held for reuse; every injectMembers call invokes get() on it again.
  private final Provider<Navigator> navigatorProvider;

  public NordeLorErrorFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<NordeLorErrorFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new NordeLorErrorFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(NordeLorErrorFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  // The annotation records the full name of the field this method writes; calling it directly
  // replaces any existing value.
  @InjectedFieldSignature("com.zendeno.profile.nordelor.nordeLorError.NordeLorErrorFragment.navigator")
  public static void injectNavigator(NordeLorErrorFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
