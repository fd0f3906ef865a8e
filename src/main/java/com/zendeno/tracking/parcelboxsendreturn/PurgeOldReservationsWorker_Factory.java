/*
 * Creates PurgeOldReservationsWorker by combining the caller's context and WorkerParameters with a
 * JalleVanReturnRepository from its provider. There is no argument-free get, since the worker
 * needs these runtime inputs.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurgeOldReservationsWorker_Factory {
  private final Provider<JalleVanReturnRepository> repositoryProvider;

  public PurgeOldReservationsWorker_Factory(
      Provider<JalleVanReturnRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is fetched on each call, so every worker receives whatever the provider returns
   * at that moment.
   */
  public PurgeOldReservationsWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, repositoryProvider.get());
  }

  public static PurgeOldReservationsWorker_Factory create(
      Provider<JalleVanReturnRepository> repositoryProvider) {
    return new PurgeOldReservationsWorker_Factory(repositoryProvider);
  }

  public static PurgeOldReservationsWorker newInstance(Context appContext, WorkerParameters params,
      JalleVanReturnRepository repository) {
    return new PurgeOldReservationsWorker(appContext, params, repository);
  }
}
