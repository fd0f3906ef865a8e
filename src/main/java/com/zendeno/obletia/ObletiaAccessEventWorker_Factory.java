/*
 * Builds ObletiaAccessEventWorker by combining the Context and WorkerParameters passed in by the
 * caller with an ObletiaSyncRepository taken from the injected provider. It does not implement
 * Factory, because two of the three constructor arguments are known only at creation time, so get
 * takes them as parameters.
 */
package com.zendeno.obletia;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObletiaAccessEventWorker_Factory {
  private final Provider<ObletiaSyncRepository> repositoryProvider;

  public ObletiaAccessEventWorker_Factory(Provider<ObletiaSyncRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public ObletiaAccessEventWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, repositoryProvider.get());
  }

  public static ObletiaAccessEventWorker_Factory create(
      Provider<ObletiaSyncRepository> repositoryProvider) {
    return new ObletiaAccessEventWorker_Factory(repositoryProvider);
  }

  /**
   * Argument order must match the worker constructor: context first, then parameters, then
   * repository.
   */
  public static ObletiaAccessEventWorker newInstance(Context appContext,
      WorkerParameters workerParams, ObletiaSyncRepository repository) {
    return new ObletiaAccessEventWorker(appContext, workerParams, repository);
  }
}
