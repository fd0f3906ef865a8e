/*
 * Builds a TrackingUserDataRepository for Dagger from six providers: the application Context,
 * preferences, the user-data and push-notification database managers, RefreshRepository and
 * BffDbManager. Providers are only stored until get(), which resolves them in constructor order
 * and passes the values to newInstance() to call the constructor. RefreshRepository is requested
 * by its interface type, as in the TrackingSyncerCallback factory, so both receive whatever
 * implementation the component binds.
 */
package com.zendeno.tracking.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.push.db.TrackingPushNotificationDbManager;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.repository.bff.BffDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier is Hilt's Context qualifier. It selects the application-wide
 * Context, so an unqualified Context binding will not match.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TrackingUserDataRepository_Factory implements Factory<TrackingUserDataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Resolving this provider runs the TrackingUserDataDbManager factory, which fetches
   * TrackingDatabase.
   */
  private final Provider<TrackingUserDataDbManager> trackingUserDataDbManagerProvider;

  private final Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider;

  /**
   * RefreshRepository is an interface from another package. This factory does not know which
   * implementation it receives.
   */
  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<BffDbManager> bffDbManagerProvider;

  public TrackingUserDataRepository_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingUserDataDbManager> trackingUserDataDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.trackingUserDataDbManagerProvider = trackingUserDataDbManagerProvider;
    this.trackingPushNotificationDbManagerProvider = trackingPushNotificationDbManagerProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.bffDbManagerProvider = bffDbManagerProvider;
  }

  @Override
  public TrackingUserDataRepository get() {
    // Arguments are evaluated left to right. A failure while resolving refreshRepositoryProvider,
    // the fifth argument, means bffDbManagerProvider is never called.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get(), trackingUserDataDbManagerProvider.get(), trackingPushNotificationDbManagerProvider.get(), refreshRepositoryProvider.get(), bffDbManagerProvider.get());
  }

  public static TrackingUserDataRepository_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingUserDataDbManager> trackingUserDataDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider) {
    return new TrackingUserDataRepository_Factory(contextProvider, preferencesRepositoryProvider, trackingUserDataDbManagerProvider, trackingPushNotificationDbManagerProvider, refreshRepositoryProvider, bffDbManagerProvider);
  }

  public static TrackingUserDataRepository newInstance(Context context,
      PreferencesRepository preferencesRepository,
      TrackingUserDataDbManager trackingUserDataDbManager,
      TrackingPushNotificationDbManager trackingPushNotificationDbManager,
      RefreshRepository refreshRepository, BffDbManager bffDbManager) {
    // The constructor receives the six values in this order. A change to its parameter list must
    // be mirrored here, in get(), in create() and in the factory constructor.
    return new TrackingUserDataRepository(context, preferencesRepository, trackingUserDataDbManager, trackingPushNotificationDbManager, refreshRepository, bffDbManager);
  }
}
