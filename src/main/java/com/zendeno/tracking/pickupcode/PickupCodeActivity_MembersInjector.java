/*
 * Sets PickupCodeActivity's navigator and presenter fields from two providers. injectMembers asks
 * each provider for one value per call, navigator first, and hands them to the static setters,
 * which assign the fields directly. The fields must therefore be reachable from this package.
 * create and the constructor both just store the two providers.
 */
package com.zendeno.tracking.pickupcode;

import com.zendeno.Navigator;
import com.zendeno.tracking.pickupcode.mvp.PickupCodePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PickupCodeActivity_MembersInjector implements MembersInjector<PickupCodeActivity> {
  // Asked afresh on every injectMembers call; whether the same Navigator comes back depends on the
  // provider's binding.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PickupCodePresenter> presenterProvider;

  public PickupCodeActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<PickupCodePresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PickupCodeActivity> create(
      Provider<Navigator> navigatorProvider, Provider<PickupCodePresenter> presenterProvider) {
    return new PickupCodeActivity_MembersInjector(navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PickupCodeActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.PickupCodeActivity.navigator")
  public static void injectNavigator(PickupCodeActivity instance, Navigator navigator) {
    // Plain field writes with no null check, so whatever the provider returned, null included,
    // lands in the field.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.PickupCodeActivity.presenter")
  public static void injectPresenter(PickupCodeActivity instance, PickupCodePresenter presenter) {
    instance.presenter = presenter;
  }
}
