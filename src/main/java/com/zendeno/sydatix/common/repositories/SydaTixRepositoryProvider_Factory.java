/*
 * Builds SydaTixRepositoryProvider for Dagger, giving it the real repository and the mocked
 * repository as deferred values. The preferences repository, by contrast, arrives as an
 * already-resolved object. Each get() wraps the two repository providers in fresh DoubleCheck
 * lazies. As a result, neither repository is constructed while the provider object is being built,
 * only once it calls get() on the matching Lazy.
 */
package com.zendeno.sydatix.common.repositories;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SydaTixRepositoryProvider_Factory implements Factory<SydaTixRepositoryProvider> {
  private final Provider<SydaTixRepositoryImpl> sydaTixRepositoryImplProvider;

  private final Provider<MockedSydaTixRepository> mockedSydaTixRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public SydaTixRepositoryProvider_Factory(
      Provider<SydaTixRepositoryImpl> sydaTixRepositoryImplProvider,
      Provider<MockedSydaTixRepository> mockedSydaTixRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.sydaTixRepositoryImplProvider = sydaTixRepositoryImplProvider;
    this.mockedSydaTixRepositoryProvider = mockedSydaTixRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SydaTixRepositoryProvider get() {
    // Preferences are resolved right away, before construction. DoubleCheck.lazy defers each
    // repository until its Lazy.get() and then returns that same instance on later calls to the
    // same Lazy. A second get() on this factory creates new lazies, which may construct new
    // repositories.
    return newInstance(DoubleCheck.lazy(sydaTixRepositoryImplProvider), DoubleCheck.lazy(mockedSydaTixRepositoryProvider), preferencesRepositoryProvider.get());
  }

  public static SydaTixRepositoryProvider_Factory create(
      Provider<SydaTixRepositoryImpl> sydaTixRepositoryImplProvider,
      Provider<MockedSydaTixRepository> mockedSydaTixRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new SydaTixRepositoryProvider_Factory(sydaTixRepositoryImplProvider, mockedSydaTixRepositoryProvider, preferencesRepositoryProvider);
  }

  // Takes Lazy values rather than providers, so a caller can pass its own Lazy wrappers for the
  // real and mocked repositories.
  public static SydaTixRepositoryProvider newInstance(Lazy<SydaTixRepositoryImpl> sydaTixRepository,
      Lazy<MockedSydaTixRepository> mockedSydaTixRepository,
      PreferencesRepository preferencesRepository) {
    return new SydaTixRepositoryProvider(sydaTixRepository, mockedSydaTixRepository, preferencesRepository);
  }
}
