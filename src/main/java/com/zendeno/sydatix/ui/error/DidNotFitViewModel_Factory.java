/*
 * Builds DidNotFitViewModel instances for Dagger. create or the constructor stores two providers.
 * Each get call pulls a SavedStateHandle and a support repository provider from them and passes
 * both to newInstance, which calls the view model constructor.
 */
package com.zendeno.sydatix.ui.error;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DidNotFitViewModel_Factory implements Factory<DidNotFitViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SydaTixSupportRepositoryProvider> sydaTixSupportRepositoryProvider;

  public DidNotFitViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SydaTixSupportRepositoryProvider> sydaTixSupportRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sydaTixSupportRepositoryProvider = sydaTixSupportRepositoryProvider;
  }

  @Override
  public DidNotFitViewModel get() {
    // Both providers are read on every call, in constructor argument order, and nothing is cached,
    // so each get returns a new view model.
    return newInstance(savedStateHandleProvider.get(), sydaTixSupportRepositoryProvider.get());
  }

  public static DidNotFitViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SydaTixSupportRepositoryProvider> sydaTixSupportRepositoryProvider) {
    return new DidNotFitViewModel_Factory(savedStateHandleProvider, sydaTixSupportRepositoryProvider);
  }

  /**
   * Static path that needs no providers. Its argument order must match the DidNotFitViewModel
   * constructor.
   */
  public static DidNotFitViewModel newInstance(SavedStateHandle savedStateHandle,
      SydaTixSupportRepositoryProvider sydaTixSupportRepositoryProvider) {
    return new DidNotFitViewModel(savedStateHandle, sydaTixSupportRepositoryProvider);
  }
}
