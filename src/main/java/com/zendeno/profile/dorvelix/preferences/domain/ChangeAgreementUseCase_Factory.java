/*
 * Builds ChangeAgreementUseCase objects for Dagger. The factory holds a Provider of
 * DorvelixRepository, and each get() asks that provider for a repository and passes it through
 * newInstance to the use case constructor.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

import com.zendeno.profile.dorvelix.repository.DorvelixRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeAgreementUseCase_Factory implements Factory<ChangeAgreementUseCase> {
  // This provider is queried once per get() call, so whether use cases share a repository depends
  // only on how the DorvelixRepository binding is scoped.
  private final Provider<DorvelixRepository> repositoryProvider;

  public ChangeAgreementUseCase_Factory(Provider<DorvelixRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeAgreementUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ChangeAgreementUseCase_Factory create(
      Provider<DorvelixRepository> repositoryProvider) {
    return new ChangeAgreementUseCase_Factory(repositoryProvider);
  }

  public static ChangeAgreementUseCase newInstance(DorvelixRepository repository) {
    return new ChangeAgreementUseCase(repository);
  }
}
