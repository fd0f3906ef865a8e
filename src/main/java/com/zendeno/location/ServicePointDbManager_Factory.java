/*
 * Supplies a ServicePointDbManager from a coroutine scope and a ServicePointsDatabase. That
 * database is a different type from the TrackingDatabase used by the other managers in this
 * package. get() resolves both Providers, and newInstance passes them to the constructor with the
 * scope first.
 */
package com.zendeno.location;

import com.zendeno.servicepointdb.ServicePointsDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class ServicePointDbManager_Factory implements Factory<ServicePointDbManager> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ServicePointsDatabase> databaseProvider;

  public ServicePointDbManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<ServicePointsDatabase> databaseProvider) {
    this.scopeProvider = scopeProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ServicePointDbManager get() {
    return newInstance(scopeProvider.get(), databaseProvider.get());
  }

  public static ServicePointDbManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<ServicePointsDatabase> databaseProvider) {
    return new ServicePointDbManager_Factory(scopeProvider, databaseProvider);
  }

  public static ServicePointDbManager newInstance(CoroutineScope scope,
      ServicePointsDatabase database) {
    return new ServicePointDbManager(scope, database);
  }
}
