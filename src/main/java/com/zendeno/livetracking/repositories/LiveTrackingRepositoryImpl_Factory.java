/*
 * Builds a LiveTrackingRepositoryImpl from an analytics database manager, a
 * LiveTrackingDataRepository and an encrypted preferences repository. get() resolves the three
 * Providers and passes them to newInstance, and create() is the static entry point that wires the
 * Providers in. The data repository is requested by its interface type, so the implementation that
 * arrives depends on the binding for LiveTrackingDataRepository, not on this class.
 */
package com.zendeno.livetracking.repositories;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.livetracking.analytics.LiveTrackingAnalyticsDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LiveTrackingRepositoryImpl_Factory implements Factory<LiveTrackingRepositoryImpl> {
  private final Provider<LiveTrackingAnalyticsDbManager> analyticsDbManagerProvider;

  private final Provider<LiveTrackingDataRepository> dataRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  public LiveTrackingRepositoryImpl_Factory(
      Provider<LiveTrackingAnalyticsDbManager> analyticsDbManagerProvider,
      Provider<LiveTrackingDataRepository> dataRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider) {
    this.analyticsDbManagerProvider = analyticsDbManagerProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
  }

  @Override
  public LiveTrackingRepositoryImpl get() {
    // Each call makes a new LiveTrackingRepositoryImpl and asks all three providers again; nothing
    // is cached here.
    return newInstance(analyticsDbManagerProvider.get(), dataRepositoryProvider.get(), encryptedPreferencesProvider.get());
  }

  public static LiveTrackingRepositoryImpl_Factory create(
      Provider<LiveTrackingAnalyticsDbManager> analyticsDbManagerProvider,
      Provider<LiveTrackingDataRepository> dataRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider) {
    return new LiveTrackingRepositoryImpl_Factory(analyticsDbManagerProvider, dataRepositoryProvider, encryptedPreferencesProvider);
  }

  public static LiveTrackingRepositoryImpl newInstance(
      LiveTrackingAnalyticsDbManager analyticsDbManager, LiveTrackingDataRepository dataRepository,
      EncryptedPreferencesRepository encryptedPreferences) {
    return new LiveTrackingRepositoryImpl(analyticsDbManager, dataRepository, encryptedPreferences);
  }
}
