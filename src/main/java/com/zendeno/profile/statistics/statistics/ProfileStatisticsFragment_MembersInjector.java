/*
 * Sets the statistics fragment's presenter field from a provider. injectMembers does one provider
 * get per call, and the static injectPresenter lets a component assign the field without building
 * this class.
 */
package com.zendeno.profile.statistics.statistics;

import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ProfileStatisticsFragment_MembersInjector implements MembersInjector<ProfileStatisticsFragment> {
  private final Provider<ProfileStatisticsPresenter> presenterProvider;

  public ProfileStatisticsFragment_MembersInjector(
      Provider<ProfileStatisticsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileStatisticsFragment> create(
      Provider<ProfileStatisticsPresenter> presenterProvider) {
    return new ProfileStatisticsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileStatisticsFragment instance) {
    // A fresh get per call, so each injected fragment receives whatever the presenter binding's
    // scope yields.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.statistics.ProfileStatisticsFragment.presenter")
  public static void injectPresenter(ProfileStatisticsFragment instance,
      ProfileStatisticsPresenter presenter) {
    // A direct field write, so the fragment's presenter field must be visible from this package.
    instance.presenter = presenter;
  }
}
