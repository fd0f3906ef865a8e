/*
 * Supplies a CoroutineScope built from a dispatcher. get() resolves the dispatcher from its
 * provider and passes it to the module's static INSTANCE, and the result is null-checked before it
 * is returned. The annotations record the Singleton scope and the ApplicationScope and
 * DefaultDispatcher qualifiers involved in this binding. The class itself caches no scope, so each
 * get() asks the module again.
 */
package com.zendeno.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.DefaultDispatcher"
})
@DaggerGenerated
public final class CoroutinesScopesModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutinesScopesModule_ProvidesCoroutineScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher is fetched on every call and is the only input to the scope.
    return providesCoroutineScope(dispatcherProvider.get());
  }

  public static CoroutinesScopesModule_ProvidesCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CoroutinesScopesModule_ProvidesCoroutineScopeFactory(dispatcherProvider);
  }

  // Static so a caller that already holds a dispatcher can build the scope without creating a
  // factory.
  public static CoroutineScope providesCoroutineScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutinesScopesModule.INSTANCE.providesCoroutineScope(dispatcher));
  }
}
