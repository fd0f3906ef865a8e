/*
 * Builds FeatureToggleRepository instances for Dagger by taking each of four dependencies from its
 * Provider and passing them to the repository's constructor. get() asks the providers for values
 * on every call and delegates to newInstance. create() only stores the providers. The factory
 * keeps no instance, so any reuse has to come from the component that holds it.
 */
package com.zendeno.jsoncache.remoteconfig.firebase;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope and qualifier metadata only record that the binding is a singleton and that an
 * ApplicationScope-qualified dependency is involved. This class enforces neither of them.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class FeatureToggleRepository_Factory implements Factory<FeatureToggleRepository> {
  /**
   * Each provider field matches one constructor parameter of FeatureToggleRepository, and get()
   * reads them in that parameter order.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public FeatureToggleRepository_Factory(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public FeatureToggleRepository get() {
    // Every provider is asked again on each call, so whether dependencies are shared depends on
    // how each provider is scoped. The result is not cached here.
    return newInstance(remoteConfigRepositoryProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), coroutineScopeProvider.get());
  }

  public static FeatureToggleRepository_Factory create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new FeatureToggleRepository_Factory(remoteConfigRepositoryProvider, preferencesRepositoryProvider, commonPreferencesProvider, coroutineScopeProvider);
  }

  /**
   * Calls the constructor directly with instances that are already resolved. This lets code that
   * already holds the dependencies build the repository without any providers.
   */
  public static FeatureToggleRepository newInstance(
      RemoteConfigRepository remoteConfigRepository, PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences, CoroutineScope coroutineScope) {
    return new FeatureToggleRepository(remoteConfigRepository, preferencesRepository, commonPreferences, coroutineScope);
  }
}
