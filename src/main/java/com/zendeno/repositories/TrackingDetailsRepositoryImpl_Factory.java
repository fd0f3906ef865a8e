/*
 * Builds TrackingDetailsRepositoryImpl from seven collaborators: preferences, a details db
 * manager, the sender-info, SysaLor and SysaLor location caches, a location repository and the
 * tracking database. get resolves the seven providers in order and passes the values to
 * newInstance, which calls the repository constructor. Several of these types are also requested
 * by other factories in this package: PreferencesRepository, SenderInfoCache and
 * TrackingDetailsDbManager by TrackingCommonRepositoryImpl_Factory, and TrackingDatabase by
 * TrackingAnalyticsDbManager_Factory. Whether those consumers share one instance depends on the
 * providers passed in, not on these factories.
 */
package com.zendeno.repositories;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.location.LocationRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.tracking.details.repository.TrackingDetailsDbManager;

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
    "cast"
})
public final class TrackingDetailsRepositoryImpl_Factory implements Factory<TrackingDetailsRepositoryImpl> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  // SysaLorCache and the SysaLorLocationCache provider below come from different packages and are
  // kept as separate dependencies in separate positions.
  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  // The raw database is supplied next to trackingDetailsDbManagerProvider, so the repository
  // receives both the manager and the database it can reach directly.
  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public TrackingDetailsRepositoryImpl_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    // Only stores the providers; no dependency is resolved here, and null providers are not
    // rejected until get calls them.
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.trackingDetailsDbManagerProvider = trackingDetailsDbManagerProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  @Override
  public TrackingDetailsRepositoryImpl get() {
    // Providers are queried left to right, preferences first and trackingDatabaseProvider last. A
    // failure in any of them stops before the repository constructor runs. Each call repeats all
    // seven lookups and builds a new repository, since this class keeps no instance.
    return newInstance(preferencesRepositoryProvider.get(), trackingDetailsDbManagerProvider.get(), senderInfoCacheProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), locationRepositoryProvider.get(), trackingDatabaseProvider.get());
  }

  public static TrackingDetailsRepositoryImpl_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    // Forwards to the constructor in the same order, so the seven parameters must stay aligned
    // with the constructor, get and newInstance.
    return new TrackingDetailsRepositoryImpl_Factory(preferencesRepositoryProvider, trackingDetailsDbManagerProvider, senderInfoCacheProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, locationRepositoryProvider, trackingDatabaseProvider);
  }

  public static TrackingDetailsRepositoryImpl newInstance(
      PreferencesRepository preferencesRepository,
      TrackingDetailsDbManager trackingDetailsDbManager, SenderInfoCache senderInfoCache,
      SysaLorCache sysaLorCache, SysaLorLocationCache sysaLorLocationCache,
      LocationRepository locationRepository, TrackingDatabase trackingDatabase) {
    // Single call site of the repository constructor. Callers holding all seven objects can use it
    // without providers, and get depends on its parameter order.
    return new TrackingDetailsRepositoryImpl(preferencesRepository, trackingDetailsDbManager, senderInfoCache, sysaLorCache, sysaLorLocationCache, locationRepository, trackingDatabase);
  }
}
