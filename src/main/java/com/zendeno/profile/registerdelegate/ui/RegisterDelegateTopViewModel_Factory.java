/*
 * Creates RegisterDelegateTopViewModel objects. Each get() pulls an IamDelegateRepository from the
 * captured provider and passes it to newInstance, which calls the view model constructor.
 */
package com.zendeno.profile.registerdelegate.ui;

import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata marks this binding as unscoped, so every get() yields a new view model.
 * The repository it receives follows the provider's own lifetime.
 */
@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterDelegateTopViewModel_Factory implements Factory<RegisterDelegateTopViewModel> {
  private final Provider<IamDelegateRepository> repositoryProvider;

  public RegisterDelegateTopViewModel_Factory(Provider<IamDelegateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterDelegateTopViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static RegisterDelegateTopViewModel_Factory create(
      Provider<IamDelegateRepository> repositoryProvider) {
    return new RegisterDelegateTopViewModel_Factory(repositoryProvider);
  }

  public static RegisterDelegateTopViewModel newInstance(IamDelegateRepository repository) {
    return new RegisterDelegateTopViewModel(repository);
  }
}
