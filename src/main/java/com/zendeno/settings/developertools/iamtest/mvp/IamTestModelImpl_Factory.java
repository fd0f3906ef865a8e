/*
 * Builds IamTestModelImpl instances for the dependency graph from three providers: a coroutine
 * scope, an IAM repository and an encrypted preferences repository. get() pulls one value from
 * each provider and passes them to newInstance, which calls the constructor. create() only wraps
 * the providers and resolves none of them.
 */
package com.zendeno.settings.developertools.iamtest.mvp;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * These annotations are metadata only. This class keeps no instance, so the fragment scope is
 * enforced by the component that holds the factory.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class IamTestModelImpl_Factory implements Factory<IamTestModelImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IamRepository> repositoryProvider;

  private final Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider;

  public IamTestModelImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<IamRepository> repositoryProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public IamTestModelImpl get() {
    // Providers are resolved in constructor order on every call, so each get() returns a new
    // model.
    return newInstance(scopeProvider.get(), repositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static IamTestModelImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<IamRepository> repositoryProvider,
      Provider<EncryptedPreferencesRepository> preferencesRepositoryProvider) {
    return new IamTestModelImpl_Factory(scopeProvider, repositoryProvider, preferencesRepositoryProvider);
  }

  public static IamTestModelImpl newInstance(CoroutineScope scope, IamRepository repository,
      EncryptedPreferencesRepository preferencesRepository) {
    return new IamTestModelImpl(scope, repository, preferencesRepository);
  }
}
