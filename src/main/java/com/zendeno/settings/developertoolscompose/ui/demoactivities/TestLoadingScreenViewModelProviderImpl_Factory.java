/*
 * Builds TestLoadingScreenViewModelProviderImpl. get() asks the provider for a CoroutineScope
 * qualified with ApplicationScope and passes it to newInstance, which calls the constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The ActivityScoped metadata records the binding's scope; this factory keeps no cache itself, so
 * every get() constructs a new instance.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class TestLoadingScreenViewModelProviderImpl_Factory implements Factory<TestLoadingScreenViewModelProviderImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  public TestLoadingScreenViewModelProviderImpl_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TestLoadingScreenViewModelProviderImpl get() {
    return newInstance(scopeProvider.get());
  }

  public static TestLoadingScreenViewModelProviderImpl_Factory create(
      Provider<CoroutineScope> scopeProvider) {
    return new TestLoadingScreenViewModelProviderImpl_Factory(scopeProvider);
  }

  /**
   * Takes a scope directly, so callers can build an instance without a provider.
   */
  public static TestLoadingScreenViewModelProviderImpl newInstance(CoroutineScope scope) {
    return new TestLoadingScreenViewModelProviderImpl(scope);
  }
}
