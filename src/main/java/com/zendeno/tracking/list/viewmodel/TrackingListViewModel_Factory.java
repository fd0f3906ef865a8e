/*
 * Builds TrackingListViewModel from eight dependencies, using the same provider pattern as the
 * repository factory: providers are stored at construction, and get() resolves each one and hands
 * the values to newInstance(), which calls the view model's constructor. The repository comes in
 * through the TrackingListMainRepository type, while the Context and the CoroutineDispatcher come
 * from qualified bindings. Nothing is cached, so each get() yields a new view model.
 */
package com.zendeno.tracking.list.viewmodel;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata means the view model binding is unscoped; the two qualifier names tell
 * Dagger that the Context must be the application-context binding and the dispatcher the one
 * marked IoDispatcher, not any unqualified binding of those types.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.dagger.IoDispatcher"
})
@DaggerGenerated
public final class TrackingListViewModel_Factory implements Factory<TrackingListViewModel> {
  // Declared with the interface type, so the graph decides which implementation is supplied and
  // this factory has no direct dependency on TrackingListMainRepositoryImpl.
  private final Provider<TrackingListMainRepository> trackingListMainRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  // Resolves to the binding qualified as the application context, per the metadata above.
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  // The dispatcher qualified as IoDispatcher; it is the last argument passed to the view model
  // constructor.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public TrackingListViewModel_Factory(
      Provider<TrackingListMainRepository> trackingListMainRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.trackingListMainRepositoryProvider = trackingListMainRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TrackingListViewModel get() {
    // Resolves all eight providers left to right on each call and builds a new view model; if any
    // provider throws, construction stops before the view model exists.
    return newInstance(trackingListMainRepositoryProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static TrackingListViewModel_Factory create(
      Provider<TrackingListMainRepository> trackingListMainRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TrackingListViewModel_Factory(trackingListMainRepositoryProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider, contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, trackingCommonRepositoryProvider, dispatcherProvider);
  }

  // Callers that already hold the eight objects can build the view model here without any
  // providers, passing them in the constructor's exact order.
  public static TrackingListViewModel newInstance(
      TrackingListMainRepository trackingListMainRepository,
      FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository, Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      TrackingCommonRepository trackingCommonRepository, CoroutineDispatcher dispatcher) {
    return new TrackingListViewModel(trackingListMainRepository, featureToggleRepository, encryptedPreferencesRepository, context, commonPreferences, preferencesRepository, trackingCommonRepository, dispatcher);
  }
}
