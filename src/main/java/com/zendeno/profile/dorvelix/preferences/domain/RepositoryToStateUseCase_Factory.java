/*
 * Wires RepositoryToStateUseCase from a PreferencesRepository plus two other use cases,
 * IsAgeValidUseCase and GetAddressUseCase, each with its own factory. It sits in the middle of a
 * chain: GetStateUseCase's factory asks for one of these. Each get() here in turn asks the age and
 * address providers for instances, which are new each time unless their bindings are scoped.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

import com.zendeno.common.preferences.PreferencesRepository;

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
public final class RepositoryToStateUseCase_Factory implements Factory<RepositoryToStateUseCase> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  // Resolving this provider also runs IsAgeValidUseCase's own dependency lookups, so one get()
  // here can reach both the encrypted and the plain preference repositories.
  private final Provider<IsAgeValidUseCase> isAgeValidUseCaseProvider;

  private final Provider<GetAddressUseCase> getAddressUseCaseProvider;

  public RepositoryToStateUseCase_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IsAgeValidUseCase> isAgeValidUseCaseProvider,
      Provider<GetAddressUseCase> getAddressUseCaseProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.isAgeValidUseCaseProvider = isAgeValidUseCaseProvider;
    this.getAddressUseCaseProvider = getAddressUseCaseProvider;
  }

  @Override
  public RepositoryToStateUseCase get() {
    // Arguments follow the constructor order: preferences, then age check, then address lookup.
    return newInstance(preferencesRepositoryProvider.get(), isAgeValidUseCaseProvider.get(), getAddressUseCaseProvider.get());
  }

  public static RepositoryToStateUseCase_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IsAgeValidUseCase> isAgeValidUseCaseProvider,
      Provider<GetAddressUseCase> getAddressUseCaseProvider) {
    return new RepositoryToStateUseCase_Factory(preferencesRepositoryProvider, isAgeValidUseCaseProvider, getAddressUseCaseProvider);
  }

  public static RepositoryToStateUseCase newInstance(PreferencesRepository preferencesRepository,
      IsAgeValidUseCase isAgeValidUseCase, GetAddressUseCase getAddressUseCase) {
    return new RepositoryToStateUseCase(preferencesRepository, isAgeValidUseCase, getAddressUseCase);
  }
}
