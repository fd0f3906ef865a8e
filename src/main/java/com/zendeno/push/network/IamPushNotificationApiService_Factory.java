/*
 * Creates IamPushNotificationApiService for Dagger from four values drawn from their providers
 * when get runs: a coroutine scope, a Retrofit instance, a FeatureToggleRepository and a
 * PreferencesRepository. Unlike the module factories, it calls the service constructor directly
 * through newInstance. It therefore has no null check, since a constructor cannot return null.
 */
package com.zendeno.push.network;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * Both qualifier names and the Singleton scope are metadata for the component. newInstance runs
 * the constructor each time get is called, so any single shared instance comes from the
 * component's caching.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
public final class IamPushNotificationApiService_Factory implements Factory<IamPushNotificationApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public IamPushNotificationApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public IamPushNotificationApiService get() {
    // Providers resolve in constructor order: scope, Retrofit, feature toggles, then preferences.
    // A failure in an earlier one skips the later ones.
    return newInstance(scopeProvider.get(), retrofitProvider.get(), featureToggleRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static IamPushNotificationApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new IamPushNotificationApiService_Factory(scopeProvider, retrofitProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider);
  }

  // Shared by get and by any generated code that already has all four dependencies, so
  // construction lives in one place.
  public static IamPushNotificationApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      FeatureToggleRepository featureToggleRepository, PreferencesRepository preferencesRepository) {
    return new IamPushNotificationApiService(scope, retrofit, featureToggleRepository, preferencesRepository);
  }
}
