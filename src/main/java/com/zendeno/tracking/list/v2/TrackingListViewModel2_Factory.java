/*
 * Supplies TrackingListViewModel2 instances built from eleven dependencies. These include the
 * tracking list main repository, preference stores, pickup-code and user-data repositories, a
 * Context under the ApplicationContext qualifier and a CoroutineDispatcher under the IoDispatcher
 * qualifier. The constructor keeps one Provider for each. get() reads them all in constructor
 * order and passes the values to newInstance, which calls the ViewModel constructor. No scope is
 * recorded here, so each request yields a new ViewModel.
 */
package com.zendeno.tracking.list.v2;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.pelvetra.PelveTraRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.list.viewmodel.TrackingListMainRepository;
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.dagger.IoDispatcher"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingListViewModel2_Factory implements Factory<TrackingListViewModel2> {
  // The dependency is typed as TrackingListMainRepository, not TrackingListRepository, so whatever
  // binding provides that type decides which repository the ViewModel sees.
  private final Provider<TrackingListMainRepository> trackingListMainRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  // The Context is resolved afresh through this provider on each get(), and the factory does not
  // check which kind of Context it receives.
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<PelveTraRepository> pelveTraRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<PickupCodeRepository> pickupCodeRepositoryProvider;

  // The dispatcher is injected rather than chosen inside the ViewModel, so a caller building
  // through newInstance can pass any CoroutineDispatcher, for example one controlled by a test.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public TrackingListViewModel2_Factory(
      Provider<TrackingListMainRepository> trackingListMainRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Context> contextProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PelveTraRepository> pelveTraRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Only the providers are stored here, and nothing is resolved until get() is called.
    this.trackingListMainRepositoryProvider = trackingListMainRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.pelveTraRepositoryProvider = pelveTraRepositoryProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.pickupCodeRepositoryProvider = pickupCodeRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public TrackingListViewModel2 get() {
    // Providers are called left to right in constructor order, and the first one that throws stops
    // the call so that no ViewModel is built. Each call yields a new ViewModel, because this
    // factory caches nothing.
    return newInstance(trackingListMainRepositoryProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), pelveTraRepositoryProvider.get(), trackingUserDataRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), pickupCodeRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  // This static alias for the constructor produces a new factory each time, using the providers as
  // given.
  public static TrackingListViewModel2_Factory create(
      Provider<TrackingListMainRepository> trackingListMainRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<Context> contextProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PelveTraRepository> pelveTraRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new TrackingListViewModel2_Factory(trackingListMainRepositoryProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider, contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, pelveTraRepositoryProvider, trackingUserDataRepositoryProvider, trackingCommonRepositoryProvider, pickupCodeRepositoryProvider, coroutineDispatcherProvider);
  }

  // newInstance takes ready values in the same order as get(). Changing the ViewModel's
  // constructor requires matching edits to the fields, the constructor, create, get and this
  // method.
  public static TrackingListViewModel2 newInstance(
      TrackingListMainRepository trackingListMainRepository,
      FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository, Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      PelveTraRepository pelveTraRepository,
      TrackingUserDataRepository trackingUserDataRepository,
      TrackingCommonRepository trackingCommonRepository,
      PickupCodeRepository pickupCodeRepository, CoroutineDispatcher coroutineDispatcher) {
    // Arguments pass straight through with no null checks, so any validation belongs to the
    // TrackingListViewModel2 constructor.
    return new TrackingListViewModel2(trackingListMainRepository, featureToggleRepository, encryptedPreferencesRepository, context, commonPreferences, preferencesRepository, pelveTraRepository, trackingUserDataRepository, trackingCommonRepository, pickupCodeRepository, coroutineDispatcher);
  }
}
