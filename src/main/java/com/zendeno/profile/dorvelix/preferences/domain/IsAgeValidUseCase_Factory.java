/*
 * Builds IsAgeValidUseCase from two stores, an EncryptedPreferencesRepository and a plain
 * PreferencesRepository, both held as Providers. get() resolves the encrypted one first, then the
 * plain one, and forwards them to newInstance, which calls the use case constructor in that same
 * order.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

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
public final class IsAgeValidUseCase_Factory implements Factory<IsAgeValidUseCase> {
  // Kept separate from the plain preferences provider below, so the two repositories can be bound
  // and scoped independently in the graph.
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public IsAgeValidUseCase_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public IsAgeValidUseCase get() {
    // Both providers are called on every get(), and a new use case is created each time. Any
    // sharing of the repositories comes only from the scoping of their bindings.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static IsAgeValidUseCase_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new IsAgeValidUseCase_Factory(encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider);
  }

  public static IsAgeValidUseCase newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository) {
    return new IsAgeValidUseCase(encryptedPreferencesRepository, preferencesRepository);
  }
}
