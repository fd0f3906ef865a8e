/*
 * Builds SydaTixErrorViewModel from a SavedStateHandle and a SydaTixRepositoryProvider. create()
 * stores both providers, and each get() reads both and passes the values to newInstance(), which
 * calls the constructor.
 */
package com.zendeno.sydatix.v2.error;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies SydaTixErrorViewModel with a SavedStateHandle and the repository. Each get() builds a
 * new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydaTixErrorViewModel_Factory implements Factory<SydaTixErrorViewModel> {
  // Read anew on every get(), so each view model receives whatever handle the graph supplies at
  // that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Read on every get() as well, so instances share a repository only if this provider returns the
  // same object each time.
  private final Provider<SydaTixRepositoryProvider> repositoryProvider;

  public SydaTixErrorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SydaTixErrorViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static SydaTixErrorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    return new SydaTixErrorViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  // Arguments follow the SydaTixErrorViewModel constructor: the handle first, then the repository.
  // SydaTixIssuesViewModel_Factory takes the same two types in the opposite order, so keep them
  // apart when copying between the two.
  public static SydaTixErrorViewModel newInstance(SavedStateHandle savedStateHandle,
      SydaTixRepositoryProvider repository) {
    return new SydaTixErrorViewModel(savedStateHandle, repository);
  }
}
