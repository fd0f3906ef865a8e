/*
 * Builds TalsaVikRemoteConfigRepository from a RemoteConfigRepository, a PreferencesRepository and
 * CommonPreferences. get() resolves each provider in that order and passes the results to the
 * constructor through newInstance, while create only wraps the given providers. The Singleton
 * scope metadata marks the binding for one shared instance, but this factory holds no instance
 * itself. Every get() call therefore constructs a new repository, and any sharing rests on
 * whatever caches the binding.
 */
package com.zendeno.profile.userpreferences;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TalsaVikRemoteConfigRepository_Factory implements Factory<TalsaVikRemoteConfigRepository> {
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public TalsaVikRemoteConfigRepository_Factory(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public TalsaVikRemoteConfigRepository get() {
    // The three providers are read only here, so create and the constructor never touch the
    // dependencies and cannot fail on them. A failing provider shows up when get() is called. The
    // argument order must match the constructor's parameter list.
    return newInstance(remoteConfigRepositoryProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static TalsaVikRemoteConfigRepository_Factory create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new TalsaVikRemoteConfigRepository_Factory(remoteConfigRepositoryProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  public static TalsaVikRemoteConfigRepository newInstance(
      RemoteConfigRepository remoteConfigRepository, PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences) {
    return new TalsaVikRemoteConfigRepository(remoteConfigRepository, preferencesRepository, commonPreferences);
  }
}
