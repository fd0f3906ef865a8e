/*
 * Fills PickupCodeQRView's navigator field from a provider. injectMembers resolves the provider on
 * each call and writes the value through injectNavigator, which can also be called alone.
 */
package com.zendeno.tracking.pickupcode.views;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PickupCodeQRView_MembersInjector implements MembersInjector<PickupCodeQRView> {
  private final Provider<Navigator> navigatorProvider;

  public PickupCodeQRView_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PickupCodeQRView> create(Provider<Navigator> navigatorProvider) {
    return new PickupCodeQRView_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(PickupCodeQRView instance) {
    // Pulls a navigator on every call, so whether views share one instance depends on the
    // navigator's binding.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.views.PickupCodeQRView.navigator")
  public static void injectNavigator(PickupCodeQRView instance, Navigator navigator) {
    // Assigns the field directly without a null check, so the field must be accessible from this
    // package.
    instance.navigator = navigator;
  }
}
