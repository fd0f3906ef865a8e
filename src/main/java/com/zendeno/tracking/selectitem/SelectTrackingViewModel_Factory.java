/*
 * Produces SelectTrackingViewModel objects from five dependencies: a Context, the
 * SelectTrackingRepository, plain and common preferences, and the feature toggle repository. get()
 * resolves all five providers at call time and passes them to newInstance, which calls the view
 * model constructor. The qualifier metadata names ApplicationContext, so the Context dependency
 * carries that qualifier. The scope metadata is empty, so this factory is unscoped and each get()
 * creates a new view model.
 */
package com.zendeno.tracking.selectitem;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SelectTrackingViewModel_Factory implements Factory<SelectTrackingViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The repository arrives through its own provider, so the scoping of that provider decides
   * whether view models share one repository.
   */
  private final Provider<SelectTrackingRepository> selectTrackingRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public SelectTrackingViewModel_Factory(Provider<Context> contextProvider,
      Provider<SelectTrackingRepository> selectTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.selectTrackingRepositoryProvider = selectTrackingRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public SelectTrackingViewModel get() {
    // Arguments are evaluated left to right. An exception from any provider stops construction
    // before the remaining providers are asked.
    return newInstance(contextProvider.get(), selectTrackingRepositoryProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static SelectTrackingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SelectTrackingRepository> selectTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new SelectTrackingViewModel_Factory(contextProvider, selectTrackingRepositoryProvider, preferencesRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider);
  }

  /**
   * Static so the view model can be built directly from dependencies that are already resolved.
   */
  public static SelectTrackingViewModel newInstance(Context context,
      SelectTrackingRepository selectTrackingRepository,
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences,
      FeatureToggleRepository featureToggleRepository) {
    return new SelectTrackingViewModel(context, selectTrackingRepository, preferencesRepository, commonPreferences, featureToggleRepository);
  }
}
