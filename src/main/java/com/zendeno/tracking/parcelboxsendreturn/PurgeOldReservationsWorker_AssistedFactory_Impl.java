/*
 * Implements the worker's assisted factory by delegating to PurgeOldReservationsWorker_Factory,
 * which supplies the injected repository while the caller supplies the context and parameters.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class PurgeOldReservationsWorker_AssistedFactory_Impl implements PurgeOldReservationsWorker_AssistedFactory {
  private final PurgeOldReservationsWorker_Factory workerFactory;

  PurgeOldReservationsWorker_AssistedFactory_Impl(PurgeOldReservationsWorker_Factory workerFactory) {
    this.workerFactory = workerFactory;
  }

  @Override
  public PurgeOldReservationsWorker create(Context appContext, WorkerParameters params) {
    return workerFactory.get(appContext, params);
  }

  /**
   * Both static methods wrap one new implementation in an InstanceFactory, so the provider returns
   * that same object every time; they differ only in the Provider type they return.
   */
  public static Provider<PurgeOldReservationsWorker_AssistedFactory> create(
      PurgeOldReservationsWorker_Factory workerFactory) {
    return InstanceFactory.create(new PurgeOldReservationsWorker_AssistedFactory_Impl(workerFactory));
  }

  public static dagger.internal.Provider<PurgeOldReservationsWorker_AssistedFactory> createFactoryProvider(
      PurgeOldReservationsWorker_Factory workerFactory) {
    return InstanceFactory.create(new PurgeOldReservationsWorker_AssistedFactory_Impl(workerFactory));
  }
}
