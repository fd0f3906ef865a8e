/*
 * Fills the fragment's navigator field from a provider when the fragment is injected.
 */
package com.zendeno.tracking.archive;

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
public final class TrackingArchiveFragment_MembersInjector implements MembersInjector<TrackingArchiveFragment> {
  // A Navigator is requested from this provider on each injectMembers call; whether it is a shared
  // instance depends on how the provider is bound.
  private final Provider<Navigator> navigatorProvider;

  public TrackingArchiveFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TrackingArchiveFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new TrackingArchiveFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TrackingArchiveFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  // Writes the field directly, so the field must stay reachable from this package. Callers that
  // already hold a Navigator can use this method without a provider.
  @InjectedFieldSignature("com.zendeno.tracking.archive.TrackingArchiveFragment.navigator")
  public static void injectNavigator(TrackingArchiveFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
