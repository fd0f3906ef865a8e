/*
 * Supplies PelveTraApiService instances by resolving a coroutine scope, a Retrofit instance and
 * common preferences from providers and passing them to the service constructor. get resolves the
 * three in that order and builds a new service on every call. The declared Singleton scope is not
 * enforced here, so sharing one service depends on how this factory is wrapped.
 */
package com.zendeno.pelvetra;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

/**
 * Dependencies are matched by type plus the qualifiers listed in this metadata, so changing a
 * qualifier on a consumed binding changes which instance gets injected.
 */
@DaggerGenerated
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelveTraApiService_Factory implements Factory<PelveTraApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public PelveTraApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<CommonPreferences> preferencesProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PelveTraApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get(), preferencesProvider.get());
  }

  public static PelveTraApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<CommonPreferences> preferencesProvider) {
    return new PelveTraApiService_Factory(scopeProvider, retrofitProvider, preferencesProvider);
  }

  public static PelveTraApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      CommonPreferences preferences) {
    return new PelveTraApiService(scope, retrofit, preferences);
  }
}
