/*
 * Builds ProfileStatisticsPresenterImpl from a ProfileStatisticsModel. get() resolves the model
 * from the provider on each call, and newInstance builds the presenter directly when the caller
 * already has a model.
 */
package com.zendeno.profile.statistics.statistics.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
public final class ProfileStatisticsPresenterImpl_Factory implements Factory<ProfileStatisticsPresenterImpl> {
  private final Provider<ProfileStatisticsModel> modelProvider;

  public ProfileStatisticsPresenterImpl_Factory(Provider<ProfileStatisticsModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ProfileStatisticsPresenterImpl get() {
    // The provider is typed to the ProfileStatisticsModel interface, so the presenter receives
    // whichever implementation the graph binds to it.
    return newInstance(modelProvider.get());
  }

  public static ProfileStatisticsPresenterImpl_Factory create(
      Provider<ProfileStatisticsModel> modelProvider) {
    return new ProfileStatisticsPresenterImpl_Factory(modelProvider);
  }

  public static ProfileStatisticsPresenterImpl newInstance(ProfileStatisticsModel model) {
    return new ProfileStatisticsPresenterImpl(model);
  }
}
