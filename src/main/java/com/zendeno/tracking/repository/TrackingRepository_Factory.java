/*
 * Builds a TrackingRepository for Dagger from nine providers. They cover the application Context,
 * three preference types, two database managers, TrackingSyncerRepository, push notifications and
 * WelnoNixManager. The constructor and create() only keep the providers. get() resolves them in
 * parameter order and hands the values to newInstance(), which calls the TrackingRepository
 * constructor. The factory holds no instance, so each get() builds a new repository unless the
 * component caches it under the recorded Singleton scope.
 */
package com.zendeno.tracking.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.push.PushNotificationsRepository;
import com.zendeno.push.db.TrackingPushNotificationDbManager;
import com.zendeno.tracking.repository.bff.BffDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier is Hilt's qualifier for Context. It makes the injected Context
 * come from the application-wide binding, so an unqualified Context binding would not be used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TrackingRepository_Factory implements Factory<TrackingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * BffDbManager is requested by TrackingUserDataRepository as well, so both repositories resolve
   * the same binding.
   */
  private final Provider<BffDbManager> bffDbManagerProvider;

  /**
   * TrackingSyncerRepository and WelnoNixManager are both injected here. Their own factories in
   * this package show that each one is built from TrackingSyncerDbManager or TrackingDatabase, so
   * this repository shares those singletons.
   */
  private final Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider;

  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  private final Provider<WelnoNixManager> welnoNixManagerProvider;

  /**
   * TrackingPushNotificationDbManager is also injected into TrackingSyncerRepository and
   * TrackingUserDataRepository, so all three factories request one binding for it.
   */
  private final Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider;

  public TrackingRepository_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.bffDbManagerProvider = bffDbManagerProvider;
    this.trackingSyncerRepositoryProvider = trackingSyncerRepositoryProvider;
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
    this.welnoNixManagerProvider = welnoNixManagerProvider;
    this.trackingPushNotificationDbManagerProvider = trackingPushNotificationDbManagerProvider;
  }

  @Override
  public TrackingRepository get() {
    // Resolving trackingSyncerRepositoryProvider, the sixth argument, can in turn build
    // TrackingSyncerDbManager and the database below it. The cost of this call therefore depends
    // on what the component has already created.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), bffDbManagerProvider.get(), trackingSyncerRepositoryProvider.get(), pushNotificationsRepositoryProvider.get(), welnoNixManagerProvider.get(), trackingPushNotificationDbManagerProvider.get());
  }

  public static TrackingRepository_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<WelnoNixManager> welnoNixManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider) {
    // No provider is called here. The returned factory stays inert until its get() is used.
    return new TrackingRepository_Factory(contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, bffDbManagerProvider, trackingSyncerRepositoryProvider, pushNotificationsRepositoryProvider, welnoNixManagerProvider, trackingPushNotificationDbManagerProvider);
  }

  public static TrackingRepository newInstance(Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository, BffDbManager bffDbManager,
      TrackingSyncerRepository trackingSyncerRepository,
      PushNotificationsRepository pushNotificationsRepository,
      WelnoNixManager welnoNixManager,
      TrackingPushNotificationDbManager trackingPushNotificationDbManager) {
    // This is the only place that calls the TrackingRepository constructor in this file. The
    // argument order must match that constructor, which differs from the order used by the
    // neighbouring factories.
    return new TrackingRepository(context, commonPreferences, preferencesRepository, encryptedPreferencesRepository, bffDbManager, trackingSyncerRepository, pushNotificationsRepository, welnoNixManager, trackingPushNotificationDbManager);
  }
}
