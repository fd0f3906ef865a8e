/*
 * Fills TrackingEmptyStateFragment's presenter and navigator fields from two providers.
 * injectMembers fetches one instance from each provider per call and assigns them through the
 * static inject methods. Each of those methods can also be used on its own to set a single field.
 */
package com.zendeno.tracking.emptystate;

import com.zendeno.Navigator;
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingEmptyStateFragment_MembersInjector implements MembersInjector<TrackingEmptyStateFragment> {
  private final Provider<TrackingEmptyStatePresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public TrackingEmptyStateFragment_MembersInjector(
      Provider<TrackingEmptyStatePresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TrackingEmptyStateFragment> create(
      Provider<TrackingEmptyStatePresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new TrackingEmptyStateFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(TrackingEmptyStateFragment instance) {
    // The presenter is set before the navigator, and both fields are written directly, so neither
    // field can be private in the fragment.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The signature string names the field this method writes, letting Dagger match the method to
   * that field.
   */
  @InjectedFieldSignature("com.zendeno.tracking.emptystate.TrackingEmptyStateFragment.navigator")
  public static void injectNavigator(TrackingEmptyStateFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tracking.emptystate.TrackingEmptyStateFragment.presenter")
  public static void injectPresenter(TrackingEmptyStateFragment instance,
      TrackingEmptyStatePresenter presenter) {
    instance.presenter = presenter;
  }
}
