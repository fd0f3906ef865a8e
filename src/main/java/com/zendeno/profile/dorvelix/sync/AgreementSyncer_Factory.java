/*
 * Builds AgreementSyncer workers from two runtime arguments, the application Context and the
 * WorkerParameters, plus three injected dependencies: the repository, the enabled-check use case
 * and the encrypted preferences repository. The instance method get pulls a value from each
 * provider on every call and passes everything to newInstance, which calls the constructor. The
 * static create method builds the factory from the three providers, and the assisted factory
 * implementation calls get for each new worker.
 */
package com.zendeno.profile.dorvelix.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.dorvelix.preferences.domain.IsDorvelixEnabledUseCase;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AgreementSyncer_Factory {
  private final Provider<DorvelixRepository> repositoryProvider;

  private final Provider<IsDorvelixEnabledUseCase> isEnabledUseCaseProvider;

  private final Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider;

  public AgreementSyncer_Factory(Provider<DorvelixRepository> repositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isEnabledUseCaseProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.isEnabledUseCaseProvider = isEnabledUseCaseProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  // Providers are read when get is called, in constructor argument order, so whether a dependency
  // is shared or new depends on its provider, not on this factory.
  public AgreementSyncer get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, repositoryProvider.get(), isEnabledUseCaseProvider.get(), preferencesRepositoryProvider.get());
  }

  public static AgreementSyncer_Factory create(
      Provider<DorvelixRepository> repositoryProvider,
      Provider<IsDorvelixEnabledUseCase> isEnabledUseCaseProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    return new AgreementSyncer_Factory(repositoryProvider, isEnabledUseCaseProvider, preferencesRepositoryProvider);
  }

  public static AgreementSyncer newInstance(Context appContext, WorkerParameters params,
      DorvelixRepository repository, IsDorvelixEnabledUseCase isEnabledUseCase,
      EncryptedPreferencesRepository preferencesRepository) {
    return new AgreementSyncer(appContext, params, repository, isEnabledUseCase, preferencesRepository);
  }
}
