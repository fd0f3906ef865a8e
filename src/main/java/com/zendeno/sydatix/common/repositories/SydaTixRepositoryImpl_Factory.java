/*
 * Builds SydaTixRepositoryImpl for Dagger from eight dependencies: an application-qualified
 * Context, the credentials repository, the locker configuration cache, the tracking database,
 * location, remote config, the sync repository and the common tracking repository. The factory
 * stores one provider per dependency and resolves all of them only inside get(). It then hands
 * them to newInstance, which calls the constructor. No result is kept, so each get() produces a
 * fresh repository with freshly resolved dependencies.
 */
package com.zendeno.sydatix.common.repositories;

import android.content.Context;

import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.location.LocationRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.obletia.ObletiaSyncRepository;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SydaTixRepositoryImpl_Factory implements Factory<SydaTixRepositoryImpl> {
  // The provider fields hold unresolved sources. Constructing this factory fetches none of the
  // dependencies, which defers any cost until get() is called.
  private final Provider<Context> contextProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  // The constructor, create() and newInstance all take the dependencies in the repository
  // constructor's order. When a dependency is added or removed, keep all three lists aligned.
  public SydaTixRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.sydatixLockerConfigurationCacheProvider = sydatixLockerConfigurationCacheProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.obletiaSyncRepositoryProvider = obletiaSyncRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
  }

  @Override
  public SydaTixRepositoryImpl get() {
    // Each provider's get() runs left to right, from the context to the tracking common
    // repository, before construction. If any provider throws, the later providers are not queried
    // and no repository is created. Calling get() again repeats all eight lookups.
    return newInstance(contextProvider.get(), sydatixCredentialsRepositoryProvider.get(), sydatixLockerConfigurationCacheProvider.get(), trackingDatabaseProvider.get(), locationRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), obletiaSyncRepositoryProvider.get(), trackingCommonRepositoryProvider.get());
  }

  // Returns a new factory on each call rather than a shared instance, because every factory
  // carries its own set of providers.
  public static SydaTixRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<SydatixLockerConfigurationCache> sydatixLockerConfigurationCacheProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider) {
    return new SydaTixRepositoryImpl_Factory(contextProvider, sydatixCredentialsRepositoryProvider, sydatixLockerConfigurationCacheProvider, trackingDatabaseProvider, locationRepositoryProvider, remoteConfigRepositoryProvider, obletiaSyncRepositoryProvider, trackingCommonRepositoryProvider);
  }

  // Passes the eight already-resolved dependencies straight to the SydaTixRepositoryImpl
  // constructor in the same order. No checks happen here, so whatever is passed, null included,
  // reaches the constructor unchanged.
  public static SydaTixRepositoryImpl newInstance(Context context,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      SydatixLockerConfigurationCache sydatixLockerConfigurationCache,
      TrackingDatabase trackingDatabase, LocationRepository locationRepository,
      RemoteConfigRepository remoteConfigRepository, ObletiaSyncRepository obletiaSyncRepository,
      TrackingCommonRepository trackingCommonRepository) {
    return new SydaTixRepositoryImpl(context, sydatixCredentialsRepository, sydatixLockerConfigurationCache, trackingDatabase, locationRepository, remoteConfigRepository, obletiaSyncRepository, trackingCommonRepository);
  }
}
