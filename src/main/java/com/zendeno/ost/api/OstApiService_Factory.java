/*
 * Builds OstApiService from common preferences, the feature toggle repository and a Retrofit
 * instance. get resolves the three providers in that order and forwards them to newInstance, which
 * calls the service constructor directly. Each call creates a new service. The Singleton scope
 * metadata lets the component reuse one, and the metadata also records that a BelongsTo qualifier
 * takes part in this binding.
 */
package com.zendeno.ost.api;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class OstApiService_Factory implements Factory<OstApiService> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Retrofit is requested only inside get, so building this factory does not yet build the
   * Retrofit and HTTP client behind it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public OstApiService_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<Retrofit> retrofitProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OstApiService get() {
    // The arguments are passed positionally and must match newInstance's parameter order. Any
    // provider that throws stops the service from being created.
    return newInstance(commonPreferencesProvider.get(), featureToggleRepositoryProvider.get(), retrofitProvider.get());
  }

  public static OstApiService_Factory create(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<Retrofit> retrofitProvider) {
    return new OstApiService_Factory(commonPreferencesProvider, featureToggleRepositoryProvider, retrofitProvider);
  }

  /**
   * Direct construction with resolved dependencies, bypassing the providers.
   */
  public static OstApiService newInstance(CommonPreferences commonPreferences,
      FeatureToggleRepository featureToggleRepository, Retrofit retrofit) {
    return new OstApiService(commonPreferences, featureToggleRepository, retrofit);
  }
}
