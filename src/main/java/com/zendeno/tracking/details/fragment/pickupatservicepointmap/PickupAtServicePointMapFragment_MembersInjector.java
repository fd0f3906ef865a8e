/*
 * Fills the presenter and navigator fields of a PickupAtServicePointMapFragment from two
 * providers. injectMembers resolves the presenter first and then the navigator, and assigns each
 * through a static helper that writes the field directly, so both fields must stay accessible from
 * this package.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap;

import com.zendeno.Navigator;
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PickupAtServicePointMapFragment_MembersInjector implements MembersInjector<PickupAtServicePointMapFragment> {
  private final Provider<PickupAtServicePointMapPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public PickupAtServicePointMapFragment_MembersInjector(
      Provider<PickupAtServicePointMapPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PickupAtServicePointMapFragment> create(
      Provider<PickupAtServicePointMapPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new PickupAtServicePointMapFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  /**
   * Each call takes values from the providers again; whether they are shared instances depends on
   * how those providers are scoped.
   */
  @Override
  public void injectMembers(PickupAtServicePointMapFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The signature string names the field that is assigned below, so both are tied to the field
   * name presenter.
   */
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapFragment.presenter")
  public static void injectPresenter(PickupAtServicePointMapFragment instance,
      PickupAtServicePointMapPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Tied to the field name navigator in the same way as injectPresenter.
   */
  @InjectedFieldSignature("com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapFragment.navigator")
  public static void injectNavigator(PickupAtServicePointMapFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
