/*
 * Implements the assisted worker factory by handing each create call to a held
 * PushNotificationSyncWorker_Factory. That factory pairs the runtime Context and WorkerParameters
 * with repositories taken from its providers.
 */
package com.zendeno.push.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class PushNotificationSyncWorker_AssistedFactory_Impl implements PushNotificationSyncWorker_AssistedFactory {
  private final PushNotificationSyncWorker_Factory factory;

  PushNotificationSyncWorker_AssistedFactory_Impl(PushNotificationSyncWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public PushNotificationSyncWorker create(Context context, WorkerParameters parameters) {
    // Returns a newly constructed worker on every call, because the factory's get ends in a
    // constructor call. Nothing is cached here.
    return factory.get(context, parameters);
  }

  public static Provider<PushNotificationSyncWorker_AssistedFactory> create(
      PushNotificationSyncWorker_Factory factory) {
    return InstanceFactory.create(new PushNotificationSyncWorker_AssistedFactory_Impl(factory));
  }

  /**
   * Wraps a fresh Impl around the given factory in an InstanceFactory, exactly as create above
   * does, but types the result as Dagger's internal Provider. Both methods hand back that single
   * Impl on every get.
   */
  public static dagger.internal.Provider<PushNotificationSyncWorker_AssistedFactory> createFactoryProvider(
      PushNotificationSyncWorker_Factory factory) {
    return InstanceFactory.create(new PushNotificationSyncWorker_AssistedFactory_Impl(factory));
  }
}
