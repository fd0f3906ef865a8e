/*
 * Sets the single navigator field of a DeliveryUpdatesFragment from a provider stored at
 * construction, resolving it anew on each injectMembers call.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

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
public final class DeliveryUpdatesFragment_MembersInjector implements MembersInjector<DeliveryUpdatesFragment> {
  private final Provider<Navigator> navigatorProvider;

  public DeliveryUpdatesFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DeliveryUpdatesFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new DeliveryUpdatesFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(DeliveryUpdatesFragment instance) {
    // The provider is queried here rather than in the constructor, so the navigator instance is
    // chosen when the fragment is injected.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.deliveryUpdates.DeliveryUpdatesFragment.navigator")
  public static void injectNavigator(DeliveryUpdatesFragment instance, Navigator navigator) {
    // Direct write, so navigator cannot be private in DeliveryUpdatesFragment; no null check is
    // made.
    instance.navigator = navigator;
  }
}
