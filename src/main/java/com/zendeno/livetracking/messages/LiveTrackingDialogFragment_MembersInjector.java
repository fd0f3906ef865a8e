/*
 * Fills the injected fields of a LiveTrackingDialogFragment: injectMembers takes a Navigator from
 * navigatorProvider and writes it straight into the fragment's navigator field through
 * injectNavigator.
 */
package com.zendeno.livetracking.messages;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveTrackingDialogFragment_MembersInjector implements MembersInjector<LiveTrackingDialogFragment> {
  private final Provider<Navigator> navigatorProvider;

  public LiveTrackingDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LiveTrackingDialogFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new LiveTrackingDialogFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(LiveTrackingDialogFragment instance) {
    // The provider is asked on every injection, so each fragment receives whatever Navigator the
    // component supplies at that moment.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.livetracking.messages.LiveTrackingDialogFragment.navigator")
  public static void injectNavigator(LiveTrackingDialogFragment instance, Navigator navigator) {
    // Assigned directly, so the navigator field has to be visible from this package.
    instance.navigator = navigator;
  }
}
