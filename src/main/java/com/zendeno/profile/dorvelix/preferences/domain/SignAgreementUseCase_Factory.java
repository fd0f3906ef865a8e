/*
 * Produces SignAgreementUseCase instances from a single DorvelixRepository provider. Each get()
 * resolves the repository anew and passes it straight to the constructor through newInstance.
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
public final class SignAgreementUseCase_Factory implements Factory<SignAgreementUseCase> {
  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  public SignAgreementUseCase_Factory(
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
  }

  @Override
  public SignAgreementUseCase get() {
    return newInstance(dorvelixRepositoryProvider.get());
  }

  // Equivalent to the public constructor. Both return a factory that keeps the provider and defers
  // every lookup until get().
  public static SignAgreementUseCase_Factory create(
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    return new SignAgreementUseCase_Factory(dorvelixRepositoryProvider);
  }

  // Bypasses providers entirely, for callers that already have a repository in hand.
  public static SignAgreementUseCase newInstance(DorvelixRepository dorvelixRepository) {
    return new SignAgreementUseCase(dorvelixRepository);
  }
}
