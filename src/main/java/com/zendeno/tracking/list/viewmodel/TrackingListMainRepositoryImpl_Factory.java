/*
 * Builds TrackingListMainRepositoryImpl from twenty dependencies for Dagger's object graph. The
 * graph hands in one Provider per dependency when this factory is made, through either the
 * constructor or the static create(), and none of them is resolved at that point. Each call to
 * get() asks every provider for its current value, in parameter order, and passes the results to
 * newInstance(), which calls the repository's constructor. newInstance() can also be called
 * directly with objects already in hand, skipping the providers. The class holds nothing but its
 * final provider fields, so one instance can serve any number of get() calls.
 */
package com.zendeno.tracking.list.viewmodel;

import com.zendeno.common.apptheme.AppThemeRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.livetracking.repositories.LiveTrackingRepository;
import com.zendeno.location.LocationRepository;
import com.zendeno.profile.ContactsRepository;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.common.TrackingListBottomTabClickHolder;
import com.zendeno.tracking.common.TrackingPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.list.repository.TrackingListRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;
import com.zendeno.tracking.repository.TrackingUserDataRepository;
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records that the repository binding is in singleton scope, yet get() below constructs a new
 * object on every call and this class keeps no cached instance, so reuse of one repository has to
 * happen outside this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackingListMainRepositoryImpl_Factory implements Factory<TrackingListMainRepositoryImpl> {
  /**
   * One provider per constructor argument of the repository; their order here matches the order in
   * which get() reads them and newInstance() forwards them.
   */
  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  private final Provider<TrackingListBottomTabClickHolder> tabClickHolderProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider;

  private final Provider<LiveTrackingRepository> liveTrackingRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<TrackingListRepository> trackingListRepositoryProvider;

  private final Provider<TrackingListStateHolder> trackingListStateHolderProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<LevelUpRepository> levelUpRepositoryProvider;

  private final Provider<URLShortenerRepository> urlShortenerRepositoryProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  /**
   * Typed to the concrete RefreshRepositoryImpl rather than an interface, so the graph must be
   * able to supply that exact class.
   */
  private final Provider<RefreshRepositoryImpl> refreshRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  /**
   * Stores the providers without calling them or checking them for null; a null provider shows up
   * only as a NullPointerException once get() reaches it.
   */
  public TrackingListMainRepositoryImpl_Factory(
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<TrackingListBottomTabClickHolder> tabClickHolderProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<TrackingListStateHolder> trackingListStateHolderProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<URLShortenerRepository> urlShortenerRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider) {
    // Plain assignments to final fields, so the providers are fixed once the constructor returns
    // and cannot be swapped later.
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.tabClickHolderProvider = tabClickHolderProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.trackingUserDataRepositoryProvider = trackingUserDataRepositoryProvider;
    this.liveTrackingRepositoryProvider = liveTrackingRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.trackingListRepositoryProvider = trackingListRepositoryProvider;
    this.trackingListStateHolderProvider = trackingListStateHolderProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.levelUpRepositoryProvider = levelUpRepositoryProvider;
    this.urlShortenerRepositoryProvider = urlShortenerRepositoryProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.trackingPreferencesProvider = trackingPreferencesProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
  }

  @Override
  public TrackingListMainRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order
    // from appThemeRepositoryProvider to jalleVanConfigRepositoryProvider; if the fifth one
    // throws, the first four have already been asked and no repository is built. Every call
    // repeats all twenty lookups, so each dependency is only as fresh or as shared as its own
    // provider makes it.
    return newInstance(appThemeRepositoryProvider.get(), tabClickHolderProvider.get(), contactsRepositoryProvider.get(), featureToggleRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), trackingUserDataRepositoryProvider.get(), liveTrackingRepositoryProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), trackingListRepositoryProvider.get(), trackingListStateHolderProvider.get(), locationRepositoryProvider.get(), inAppMessagingRepositoryProvider.get(), dorvelixRepositoryProvider.get(), levelUpRepositoryProvider.get(), urlShortenerRepositoryProvider.get(), sydatixCredentialsRepositoryProvider.get(), trackingPreferencesProvider.get(), refreshRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it forwards the same twenty providers in
   * the same order and returns a new factory each time.
   */
  public static TrackingListMainRepositoryImpl_Factory create(
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<TrackingListBottomTabClickHolder> tabClickHolderProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<TrackingUserDataRepository> trackingUserDataRepositoryProvider,
      Provider<LiveTrackingRepository> liveTrackingRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<TrackingListStateHolder> trackingListStateHolderProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<URLShortenerRepository> urlShortenerRepositoryProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider) {
    // A new factory is allocated on every create() call, unlike a factory with no dependencies
    // that can hand out one shared instance.
    return new TrackingListMainRepositoryImpl_Factory(appThemeRepositoryProvider, tabClickHolderProvider, contactsRepositoryProvider, featureToggleRepositoryProvider, trackingCommonRepositoryProvider, trackingUserDataRepositoryProvider, liveTrackingRepositoryProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, trackingListRepositoryProvider, trackingListStateHolderProvider, locationRepositoryProvider, inAppMessagingRepositoryProvider, dorvelixRepositoryProvider, levelUpRepositoryProvider, urlShortenerRepositoryProvider, sydatixCredentialsRepositoryProvider, trackingPreferencesProvider, refreshRepositoryProvider, jalleVanConfigRepositoryProvider);
  }

  /**
   * Constructs the repository from dependencies that are already resolved, so a caller needs no
   * providers at all. Each of the twenty parameters has a different declared type, so passing them
   * in the wrong order fails to compile unless one type is assignable to another.
   */
  public static TrackingListMainRepositoryImpl newInstance(AppThemeRepository appThemeRepository,
      TrackingListBottomTabClickHolder tabClickHolder, ContactsRepository contactsRepository,
      FeatureToggleRepository featureToggleRepository,
      TrackingCommonRepository trackingCommonRepository,
      TrackingUserDataRepository trackingUserDataRepository,
      LiveTrackingRepository liveTrackingRepository,
      PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      TrackingListRepository trackingListRepository, TrackingListStateHolder trackingListStateHolder,
      LocationRepository locationRepository, InAppMessagingRepository inAppMessagingRepository,
      DorvelixRepository dorvelixRepository, LevelUpRepository levelUpRepository,
      URLShortenerRepository urlShortenerRepository,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      TrackingPreferences trackingPreferences, RefreshRepositoryImpl refreshRepositoryImpl,
      JalleVanConfigRepository jalleVanConfigRepository) {
    // Position alone decides where each value lands in the repository constructor; the differing
    // names of tabClickHolder and refreshRepositoryImpl against their provider fields play no
    // part.
    return new TrackingListMainRepositoryImpl(appThemeRepository, tabClickHolder, contactsRepository, featureToggleRepository, trackingCommonRepository, trackingUserDataRepository, liveTrackingRepository, preferencesRepository, encryptedPreferencesRepository, trackingListRepository, trackingListStateHolder, locationRepository, inAppMessagingRepository, dorvelixRepository, levelUpRepository, urlShortenerRepository, sydatixCredentialsRepository, trackingPreferences, refreshRepositoryImpl, jalleVanConfigRepository);
  }
}
