/*
 * Builds FaqOverviewViewModel instances for dependency injection. The instance form holds a
 * Provider of FaqRepository and resolves it again on each get(). The static newInstance builds the
 * view model from a repository the caller already has.
 */
package com.zendeno.supportchat.faq.overview;

import com.zendeno.supportchat.ixmerel.FaqRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqOverviewViewModel_Factory implements Factory<FaqOverviewViewModel> {
  private final Provider<FaqRepository> repositoryProvider;

  public FaqOverviewViewModel_Factory(Provider<FaqRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FaqOverviewViewModel get() {
    // Because the provider is asked on every call, whether view models share a repository is
    // decided by how the FaqRepository binding is scoped, not by this factory.
    return newInstance(repositoryProvider.get());
  }

  public static FaqOverviewViewModel_Factory create(Provider<FaqRepository> repositoryProvider) {
    return new FaqOverviewViewModel_Factory(repositoryProvider);
  }

  public static FaqOverviewViewModel newInstance(FaqRepository repository) {
    return new FaqOverviewViewModel(repository);
  }
}
