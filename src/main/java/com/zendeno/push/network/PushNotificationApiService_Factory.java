/*
 * Creates PushNotificationApiService from a coroutine scope, a Retrofit instance and a
 * PreferencesRepository, drawn from providers each time get runs. Compared with the IAM service
 * factory, it takes no FeatureToggleRepository. Construction goes straight to the service
 * constructor through newInstance, so no null check is needed.
 */
package com.zendeno.push.network;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * The two qualifier names and the Singleton scope are metadata for the component. Calling get
 * twice builds two services unless the component caches them.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
public final class PushNotificationApiService_Factory implements Factory<PushNotificationApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public PushNotificationApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public PushNotificationApiService get() {
    // Arguments resolve left to right: scope, Retrofit, then preferences.
    return newInstance(scopeProvider.get(), retrofitProvider.get(), preferencesRepositoryProvider.get());
  }

  public static PushNotificationApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new PushNotificationApiService_Factory(scopeProvider, retrofitProvider, preferencesRepositoryProvider);
  }

  public static PushNotificationApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      PreferencesRepository preferencesRepository) {
    return new PushNotificationApiService(scope, retrofit, preferencesRepository);
  }
}
