/*
 * Builds AnalyticsDebuggingProvider objects for the dependency graph. The graph calls create once
 * with providers for a PreferencesRepository and a CoroutineScope. Each call to get then pulls a
 * value from both providers and passes them to newInstance, which calls the constructor with the
 * repository first. Callers that already hold both dependencies can use the static newInstance on
 * its own.
 */
package com.zendeno;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata records that the binding carries the Singleton scope and the ApplicationScope
 * qualifier. Keeping a single instance is left to whoever holds this factory, because get builds a
 * new object on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsDebuggingProvider_Factory implements Factory<AnalyticsDebuggingProvider> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AnalyticsDebuggingProvider_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AnalyticsDebuggingProvider get() {
    return newInstance(preferencesRepositoryProvider.get(), coroutineScopeProvider.get());
  }

  public static AnalyticsDebuggingProvider_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AnalyticsDebuggingProvider_Factory(preferencesRepositoryProvider, coroutineScopeProvider);
  }

  public static AnalyticsDebuggingProvider newInstance(
      PreferencesRepository preferencesRepository, CoroutineScope coroutineScope) {
    return new AnalyticsDebuggingProvider(preferencesRepository, coroutineScope);
  }
}
