/*
 * Builds TalsaVikStateHolder from a CoroutineScope and a UserPreferencesRepository. The metadata
 * lists the Singleton scope and the ApplicationScope qualifier, and that qualifier selects which
 * CoroutineScope the holder receives. create only wraps the providers, and newInstance builds the
 * holder directly from given values.
 */
package com.zendeno.profile.userpreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class TalsaVikStateHolder_Factory implements Factory<TalsaVikStateHolder> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<UserPreferencesRepository> repositoryProvider;

  public TalsaVikStateHolder_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<UserPreferencesRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TalsaVikStateHolder get() {
    // Both providers are read on every call. Keeping a single holder for the app depends on the
    // Singleton binding, not on this method.
    return newInstance(scopeProvider.get(), repositoryProvider.get());
  }

  public static TalsaVikStateHolder_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<UserPreferencesRepository> repositoryProvider) {
    return new TalsaVikStateHolder_Factory(scopeProvider, repositoryProvider);
  }

  public static TalsaVikStateHolder newInstance(CoroutineScope scope,
      UserPreferencesRepository repository) {
    return new TalsaVikStateHolder(scope, repository);
  }
}
