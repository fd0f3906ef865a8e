/*
 * Builds RetryRegisteringDelegateViewModel for Dagger from two providers. get resolves both and
 * delegates to the static newInstance, and create wraps providers in a new factory. No instance is
 * cached, so every get call yields a separate ViewModel.
 */
package com.zendeno.profile.registerdelegate.ui.retry;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetryRegisteringDelegateViewModel_Factory implements Factory<RetryRegisteringDelegateViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IamDelegateRepository> repositoryProvider;

  public RetryRegisteringDelegateViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamDelegateRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RetryRegisteringDelegateViewModel get() {
    // The providers are queried in the ViewModel constructor's order, a SavedStateHandle then a
    // repository, on every call.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static RetryRegisteringDelegateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamDelegateRepository> repositoryProvider) {
    return new RetryRegisteringDelegateViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static RetryRegisteringDelegateViewModel newInstance(SavedStateHandle savedStateHandle,
      IamDelegateRepository repository) {
    return new RetryRegisteringDelegateViewModel(savedStateHandle, repository);
  }
}
