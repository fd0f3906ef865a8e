/*
 * Builds ReturnCodeViewModel instances for Dagger. get pulls a ReturnCodeRepository from the
 * provider on each call and passes it to newInstance, so every get returns a new view model.
 */
package com.zendeno.tracking.returncode;

import com.zendeno.tracking.returncode.repository.ReturnCodeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReturnCodeViewModel_Factory implements Factory<ReturnCodeViewModel> {
  private final Provider<ReturnCodeRepository> repositoryProvider;

  public ReturnCodeViewModel_Factory(Provider<ReturnCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReturnCodeViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReturnCodeViewModel_Factory create(Provider<ReturnCodeRepository> repositoryProvider) {
    // Only wraps the provider; no repository is resolved until get is called.
    return new ReturnCodeViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller already holding a repository can construct the view model without a
   * provider.
   */
  public static ReturnCodeViewModel newInstance(ReturnCodeRepository repository) {
    return new ReturnCodeViewModel(repository);
  }
}
