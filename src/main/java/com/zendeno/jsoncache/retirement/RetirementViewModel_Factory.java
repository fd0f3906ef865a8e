/*
 * Creates RetirementViewModel from a RetirementRepository provider. get() resolves the provider
 * each time and calls the constructor through newInstance.
 */
package com.zendeno.jsoncache.retirement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata is empty, so every get() returns a new view model. Keeping it alive is left
 * to the ViewModel store, not to Dagger.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetirementViewModel_Factory implements Factory<RetirementViewModel> {
  private final Provider<RetirementRepository> repositoryProvider;

  public RetirementViewModel_Factory(Provider<RetirementRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RetirementViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static RetirementViewModel_Factory create(
      Provider<RetirementRepository> repositoryProvider) {
    return new RetirementViewModel_Factory(repositoryProvider);
  }

  public static RetirementViewModel newInstance(RetirementRepository repository) {
    return new RetirementViewModel(repository);
  }
}
