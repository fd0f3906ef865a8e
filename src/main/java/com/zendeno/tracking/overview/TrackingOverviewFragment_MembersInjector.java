/*
 * Fills the presenter and navigator fields of a TrackingOverviewFragment from two providers. Each
 * injectMembers call makes one fresh get per field, and the static inject methods write the fields
 * directly, so they can also take values that are already built.
 */
package com.zendeno.tracking.overview;

import com.zendeno.Navigator;
import com.zendeno.tracking.overview.mvp.TrackingOverviewPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingOverviewFragment_MembersInjector implements MembersInjector<TrackingOverviewFragment> {
  private final Provider<TrackingOverviewPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public TrackingOverviewFragment_MembersInjector(
      Provider<TrackingOverviewPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TrackingOverviewFragment> create(
      Provider<TrackingOverviewPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new TrackingOverviewFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(TrackingOverviewFragment instance) {
    // Each provider is asked once per call, presenter first; if it throws, navigator is left
    // unset.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.overview.TrackingOverviewFragment.presenter")
  public static void injectPresenter(TrackingOverviewFragment instance,
      TrackingOverviewPresenter presenter) {
    // Direct field write from another class, so this field must stay non-private in
    // TrackingOverviewFragment.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.tracking.overview.TrackingOverviewFragment.navigator")
  public static void injectNavigator(TrackingOverviewFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
