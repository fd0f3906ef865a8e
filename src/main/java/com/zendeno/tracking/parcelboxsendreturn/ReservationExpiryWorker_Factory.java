/*
 * Creates ReservationExpiryWorker from the caller's context and WorkerParameters plus a
 * JalleVanReturnRepository and a SydatixCredentialsRepository, each from its own provider. Workers
 * need runtime inputs, so this class offers get with arguments instead of implementing Factory.
 */
package com.zendeno.tracking.parcelboxsendreturn;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReservationExpiryWorker_Factory {
  private final Provider<JalleVanReturnRepository> repositoryProvider;

  private final Provider<SydatixCredentialsRepository> credentialsRepositoryProvider;

  public ReservationExpiryWorker_Factory(Provider<JalleVanReturnRepository> repositoryProvider,
      Provider<SydatixCredentialsRepository> credentialsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
  }

  public ReservationExpiryWorker get(Context appContext, WorkerParameters params) {
    // The return repository is fetched before the credentials repository on every call; if the
    // first provider throws, the second is never asked.
    return newInstance(appContext, params, repositoryProvider.get(), credentialsRepositoryProvider.get());
  }

  public static ReservationExpiryWorker_Factory create(
      Provider<JalleVanReturnRepository> repositoryProvider,
      Provider<SydatixCredentialsRepository> credentialsRepositoryProvider) {
    return new ReservationExpiryWorker_Factory(repositoryProvider, credentialsRepositoryProvider);
  }

  public static ReservationExpiryWorker newInstance(Context appContext, WorkerParameters params,
      JalleVanReturnRepository repository,
      SydatixCredentialsRepository credentialsRepository) {
    // Order matches the worker constructor: context, parameters, return repository, credentials
    // repository.
    return new ReservationExpiryWorker(appContext, params, repository, credentialsRepository);
  }
}
