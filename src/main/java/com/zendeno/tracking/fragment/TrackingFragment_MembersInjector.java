/*
 * Fills TrackingFragment's presenter field. injectMembers takes a TrackingPresenter from the
 * provider and assigns it through the static injectPresenter, which can also be called directly
 * with a presenter already at hand.
 */
package com.zendeno.tracking.fragment;

import com.zendeno.tracking.fragment.mvp.TrackingPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingFragment_MembersInjector implements MembersInjector<TrackingFragment> {
  private final Provider<TrackingPresenter> presenterProvider;

  public TrackingFragment_MembersInjector(Provider<TrackingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackingFragment> create(
      Provider<TrackingPresenter> presenterProvider) {
    return new TrackingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrackingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.fragment.TrackingFragment.presenter")
  public static void injectPresenter(TrackingFragment instance, TrackingPresenter presenter) {
    // Writes the field directly, so presenter must stay non-private and keep the name and type
    // recorded in the signature annotation.
    instance.presenter = presenter;
  }
}
