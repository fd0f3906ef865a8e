/*
 * Builds SydaTixIssuesViewModel from a SydaTixRepositoryProvider and a SavedStateHandle. create()
 * keeps both providers, and each get() reads them and passes the values to newInstance(), which
 * calls the constructor.
 */
package com.zendeno.sydatix.v2.issues;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies SydaTixIssuesViewModel with the repository and a SavedStateHandle. Each get() builds a
 * new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydaTixIssuesViewModel_Factory implements Factory<SydaTixIssuesViewModel> {
  // Read on every get(), so view models share a repository only when this provider hands out the
  // same instance.
  private final Provider<SydaTixRepositoryProvider> repositoryProvider;

  // Read on every get(), so each new view model takes the handle the graph offers at that time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SydaTixIssuesViewModel_Factory(Provider<SydaTixRepositoryProvider> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SydaTixIssuesViewModel get() {
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SydaTixIssuesViewModel_Factory create(
      Provider<SydaTixRepositoryProvider> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SydaTixIssuesViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  // The repository comes first and the handle second, matching the SydaTixIssuesViewModel
  // constructor. This is the reverse of SydaTixErrorViewModel_Factory, so check the order before
  // reusing code between them.
  public static SydaTixIssuesViewModel newInstance(SydaTixRepositoryProvider repository,
      SavedStateHandle savedStateHandle) {
    return new SydaTixIssuesViewModel(repository, savedStateHandle);
  }
}
