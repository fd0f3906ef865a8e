/*
 * Implements the LocationDiffSyncer assisted factory by forwarding the context and worker
 * parameters supplied at run time to LocationDiffSyncer_Factory, which adds the injected
 * dependencies.
 */
package com.zendeno.location.diffsync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationDiffSyncer_AssistedFactory_Impl implements LocationDiffSyncer_AssistedFactory {
  private final LocationDiffSyncer_Factory factory;

  LocationDiffSyncer_AssistedFactory_Impl(LocationDiffSyncer_Factory factory) {
    this.factory = factory;
  }

  // Context and parameters come from the caller, while the repository and service point manager
  // are resolved inside factory.get on every call.
  @Override
  public LocationDiffSyncer create(Context context, WorkerParameters parameters) {
    return factory.get(context, parameters);
  }

  public static Provider<LocationDiffSyncer_AssistedFactory> create(
      LocationDiffSyncer_Factory factory) {
    return InstanceFactory.create(new LocationDiffSyncer_AssistedFactory_Impl(factory));
  }

  public static dagger.internal.Provider<LocationDiffSyncer_AssistedFactory> createFactoryProvider(
      LocationDiffSyncer_Factory factory) {
    return InstanceFactory.create(new LocationDiffSyncer_AssistedFactory_Impl(factory));
  }
}
