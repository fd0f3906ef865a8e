/*
 * Builds TrackingOverviewPresenterImpl from a model, a PreferencesRepository and
 * CommonPreferences, taking one value from each provider per get and passing them on through
 * newInstance. Every get builds a new presenter; the fragment scope is recorded only as metadata.
 */
package com.zendeno.tracking.overview.mvp;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class TrackingOverviewPresenterImpl_Factory implements Factory<TrackingOverviewPresenterImpl> {
  /**
   * Typed to the TrackingOverviewModel interface rather than the implementation, so the presenter
   * receives whatever the component binds to that interface.
   */
  private final Provider<TrackingOverviewModel> modelProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public TrackingOverviewPresenterImpl_Factory(Provider<TrackingOverviewModel> modelProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.modelProvider = modelProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public TrackingOverviewPresenterImpl get() {
    return newInstance(modelProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static TrackingOverviewPresenterImpl_Factory create(
      Provider<TrackingOverviewModel> modelProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new TrackingOverviewPresenterImpl_Factory(modelProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  public static TrackingOverviewPresenterImpl newInstance(TrackingOverviewModel model,
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences) {
    // Order matches the presenter constructor: model, preferences repository, common preferences.
    return new TrackingOverviewPresenterImpl(model, preferencesRepository, commonPreferences);
  }
}
