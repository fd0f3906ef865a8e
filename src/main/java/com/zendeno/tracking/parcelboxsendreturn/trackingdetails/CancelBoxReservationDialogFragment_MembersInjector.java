/*
 * Injects the navigator field of CancelBoxReservationDialogFragment. injectMembers takes one
 * Navigator from the provider and writes it through the static injectNavigator. injectNavigator
 * assigns the field directly, so the field must be visible from this package.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CancelBoxReservationDialogFragment_MembersInjector implements MembersInjector<CancelBoxReservationDialogFragment> {
  private final Provider<Navigator> navigatorProvider;

  public CancelBoxReservationDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CancelBoxReservationDialogFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new CancelBoxReservationDialogFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(CancelBoxReservationDialogFragment instance) {
    // The provider is asked again for each injection, so each fragment gets whatever the
    // provider's scope yields.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.parcelboxsendreturn.trackingdetails.CancelBoxReservationDialogFragment.navigator")
  public static void injectNavigator(CancelBoxReservationDialogFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
