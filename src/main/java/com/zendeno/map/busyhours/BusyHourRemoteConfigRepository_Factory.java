/*
 * Creates BusyHourRemoteConfigRepository from a PreferencesRepository and a
 * RemoteConfigRepository, both resolved through providers when get() runs. The Singleton scope
 * metadata tells Dagger to keep one instance per component, so the component does the caching.
 * get() itself builds a new repository every time it is called. create() builds the factory from
 * providers, and newInstance() builds the repository straight from ready-made dependencies.
 */
package com.zendeno.map.busyhours;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHourRemoteConfigRepository_Factory implements Factory<BusyHourRemoteConfigRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public BusyHourRemoteConfigRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public BusyHourRemoteConfigRepository get() {
    // Provider order follows the repository constructor: preferences first, then remote config.
    return newInstance(preferencesRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static BusyHourRemoteConfigRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new BusyHourRemoteConfigRepository_Factory(preferencesRepositoryProvider, remoteConfigRepositoryProvider);
  }

  public static BusyHourRemoteConfigRepository newInstance(
      PreferencesRepository preferencesRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new BusyHourRemoteConfigRepository(preferencesRepository, remoteConfigRepository);
  }
}
