/*
 * Creates LocationDiffSyncer workers by combining the caller's Context and WorkerParameters with a
 * repository and a service point manager taken from providers. It does not implement Dagger's
 * Factory because get needs these two run-time arguments, and it is reached through
 * LocationDiffSyncer_AssistedFactory_Impl.
 */
package com.zendeno.location.diffsync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zendeno.location.ServicePointDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationDiffSyncer_Factory {
  private final Provider<LocationDiffRepository> repositoryProvider;

  private final Provider<ServicePointDbManager> servicePointDbManagerProvider;

  public LocationDiffSyncer_Factory(Provider<LocationDiffRepository> repositoryProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.servicePointDbManagerProvider = servicePointDbManagerProvider;
  }

  // The empty scope metadata means nothing is cached here: every call resolves both providers and
  // constructs a new worker.
  public LocationDiffSyncer get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, repositoryProvider.get(), servicePointDbManagerProvider.get());
  }

  public static LocationDiffSyncer_Factory create(
      Provider<LocationDiffRepository> repositoryProvider,
      Provider<ServicePointDbManager> servicePointDbManagerProvider) {
    return new LocationDiffSyncer_Factory(repositoryProvider, servicePointDbManagerProvider);
  }

  // Constructor argument order is context and parameters first, then the injected repository and
  // database manager.
  public static LocationDiffSyncer newInstance(Context appContext, WorkerParameters params,
      LocationDiffRepository repository, ServicePointDbManager servicePointDbManager) {
    return new LocationDiffSyncer(appContext, params, repository, servicePointDbManager);
  }
}
