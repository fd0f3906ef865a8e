/*
 * Implements the assisted factory by delegating to ReservationExpiryWorker_Factory, which adds
 * both injected repositories to the caller's context and parameters.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ReservationExpiryWorker_AssistedFactory_Impl implements ReservationExpiryWorker_AssistedFactory {
  private final ReservationExpiryWorker_Factory workerFactory;

  ReservationExpiryWorker_AssistedFactory_Impl(ReservationExpiryWorker_Factory workerFactory) {
    this.workerFactory = workerFactory;
  }

  @Override
  public ReservationExpiryWorker create(Context appContext, WorkerParameters params) {
    return workerFactory.get(appContext, params);
  }

  /**
   * Each static method wraps one new implementation in an InstanceFactory, so its provider always
   * returns that same object; only the returned Provider type differs.
   */
  public static Provider<ReservationExpiryWorker_AssistedFactory> create(
      ReservationExpiryWorker_Factory workerFactory) {
    return InstanceFactory.create(new ReservationExpiryWorker_AssistedFactory_Impl(workerFactory));
  }

  public static dagger.internal.Provider<ReservationExpiryWorker_AssistedFactory> createFactoryProvider(
      ReservationExpiryWorker_Factory workerFactory) {
    return InstanceFactory.create(new ReservationExpiryWorker_AssistedFactory_Impl(workerFactory));
  }
}
