/*
 * Dagger factory that builds a FlexRepository from six dependencies, each resolved through its own
 * Provider: the API service, the database manager, and the credentials, analytics, location and
 * feature-toggle repositories. get resolves them in constructor order and forwards them to
 * newInstance, which calls the constructor positionally. create builds a factory from the same
 * providers. No built instance is kept, so this class does not enforce the singleton scope in the
 * metadata.
 */
package com.zendeno.flex.repositories;

import com.zendeno.flex.network.FlexCredentialsRepository;
import com.zendeno.flex.network.apiservice.FlexApiService;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.location.LocationRepository;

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
    "rawtypes"
})
public final class FlexRepository_Factory implements Factory<FlexRepository> {
 private final Provider<FlexApiService> apiServiceProvider;

 // FlexDbManager and FlexAnalyticsRepository live in this same package, so they need no import.
 private final Provider<FlexDbManager> dbManagerProvider;

 private final Provider<FlexCredentialsRepository> credentialsRepositoryProvider;

 private final Provider<FlexAnalyticsRepository> analyticsRepositoryProvider;

 private final Provider<LocationRepository> locationRepositoryProvider;

 private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

 public FlexRepository_Factory(Provider<FlexApiService> apiServiceProvider,
     Provider<FlexDbManager> dbManagerProvider,
     Provider<FlexCredentialsRepository> credentialsRepositoryProvider,
     Provider<FlexAnalyticsRepository> analyticsRepositoryProvider,
     Provider<LocationRepository> locationRepositoryProvider,
     Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
  this.apiServiceProvider = apiServiceProvider;
  this.dbManagerProvider = dbManagerProvider;
  this.credentialsRepositoryProvider = credentialsRepositoryProvider;
  this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  this.locationRepositoryProvider = locationRepositoryProvider;
  this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
 }

 @Override 
 public FlexRepository get() {
  // All six providers are called on every get, in parameter order. A provider that throws aborts
  // the call before the repository is built, so no partial object is returned.
  return newInstance(apiServiceProvider.get(), dbManagerProvider.get(), credentialsRepositoryProvider.get(), analyticsRepositoryProvider.get(), locationRepositoryProvider.get(), featureToggleRepositoryProvider.get());
 }

 public static FlexRepository_Factory create(Provider<FlexApiService> apiServiceProvider,
     Provider<FlexDbManager> dbManagerProvider,
     Provider<FlexCredentialsRepository> credentialsRepositoryProvider,
     Provider<FlexAnalyticsRepository> analyticsRepositoryProvider,
     Provider<LocationRepository> locationRepositoryProvider,
     Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
  return new FlexRepository_Factory(apiServiceProvider, dbManagerProvider, credentialsRepositoryProvider, analyticsRepositoryProvider, locationRepositoryProvider, featureToggleRepositoryProvider);
 }

 // Arguments are passed positionally, so this signature, create and the FlexRepository constructor
 // must keep the same parameter order when a dependency is added or removed.
 public static FlexRepository newInstance(FlexApiService apiService, FlexDbManager dbManager,
     FlexCredentialsRepository credentialsRepository,
     FlexAnalyticsRepository analyticsRepository, LocationRepository locationRepository,
     FeatureToggleRepository featureToggleRepository) {
  return new FlexRepository(apiService, dbManager, credentialsRepository, analyticsRepository, locationRepository, featureToggleRepository);
 }
}
