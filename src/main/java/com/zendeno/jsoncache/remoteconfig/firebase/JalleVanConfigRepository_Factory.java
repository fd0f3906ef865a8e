/*
 * Supplies JalleVanConfigRepository to Dagger from two providers, one for PreferencesRepository
 * and one for RemoteConfigRepository. get() resolves both providers on each call and hands them to
 * newInstance, which calls the constructor with the preferences first and the remote config
 * second.
 */
package com.zendeno.jsoncache.remoteconfig.firebase;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for JalleVanConfigRepository; neither dependency carries a qualifier, so the plain
 * bindings are used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JalleVanConfigRepository_Factory implements Factory<JalleVanConfigRepository> {
  /**
   * Holds the PreferencesRepository source; it is read first in get() to match the constructor's
   * first parameter.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public JalleVanConfigRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public JalleVanConfigRepository get() {
    // Resolves both providers on every invocation. Nothing is cached here, so the singleton scope
    // recorded in the metadata has to be applied by the component that wraps this factory.
    return newInstance(preferencesRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static JalleVanConfigRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new JalleVanConfigRepository_Factory(preferencesRepositoryProvider, remoteConfigRepositoryProvider);
  }

  public static JalleVanConfigRepository newInstance(
      PreferencesRepository preferencesRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new JalleVanConfigRepository(preferencesRepository, remoteConfigRepository);
  }
}
