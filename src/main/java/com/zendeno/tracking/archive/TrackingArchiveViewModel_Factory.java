/*
 * Builds TrackingArchiveViewModel from nine dependencies, each held as a provider. create and the
 * constructor only store the providers, so nothing is resolved until a view model is requested.
 * get then pulls one value from each provider in a fixed order and passes them to newInstance,
 * which calls the view model's constructor. Each get call builds a new view model and fetches from
 * every provider again.
 */
package com.zendeno.tracking.archive;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.pelvetra.PelveTraRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.list.repository.TrackingListRepository;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names IoDispatcher. This ties the dispatcher parameter to that qualified
 * binding rather than to any CoroutineDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingArchiveViewModel_Factory implements Factory<TrackingArchiveViewModel> {
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<TrackingListRepository> trackingListRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PelveTraRepository> pelveTraRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // Filled from the IoDispatcher-qualified binding, so the view model receives the dispatcher
  // chosen for I/O work.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Only stores the providers. A binding that fails therefore shows up when get runs, not when the
  // factory is built.
  public TrackingArchiveViewModel_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PelveTraRepository> pelveTraRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.trackingListRepositoryProvider = trackingListRepositoryProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.pelveTraRepositoryProvider = pelveTraRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TrackingArchiveViewModel get() {
    // Resolves the providers left to right. If one provider throws, the providers after it are
    // never called and no view model is built.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), trackingListRepositoryProvider.get(), trackingUserDataRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), pelveTraRepositoryProvider.get(), featureToggleRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  // Static equivalent of the constructor, used where a factory is wired from providers.
  public static TrackingArchiveViewModel_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PelveTraRepository> pelveTraRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TrackingArchiveViewModel_Factory(encryptedPreferencesRepositoryProvider, trackingListRepositoryProvider, trackingUserDataRepositoryProvider, trackingCommonRepositoryProvider, preferencesRepositoryProvider, commonPreferencesProvider, pelveTraRepositoryProvider, featureToggleRepositoryProvider, ioDispatcherProvider);
  }

  // Lets callers that already hold all nine dependencies build the view model directly, without
  // providers.
  public static TrackingArchiveViewModel newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      TrackingListRepository trackingListRepository,
      TrackingUserDataRepository trackingUserDataRepository,
      TrackingCommonRepository trackingCommonRepository,
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences,
      PelveTraRepository pelveTraRepository, FeatureToggleRepository featureToggleRepository,
      CoroutineDispatcher ioDispatcher) {
    // The argument order mirrors the view model's constructor. Adding or reordering constructor
    // parameters needs the same change in the fields, both static methods and get.
    return new TrackingArchiveViewModel(encryptedPreferencesRepository, trackingListRepository, trackingUserDataRepository, trackingCommonRepository, preferencesRepository, commonPreferences, pelveTraRepository, featureToggleRepository, ioDispatcher);
  }
}
