package com.zendeno.melretor;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for the singleton MelreTorImpl; the qualifiers mean the Context is the
 * application context and the scope is the application-wide coroutine scope. Scoping is applied by
 * the component, so get() itself builds a new instance on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.dagger.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelreTorImpl_Factory implements Factory<MelreTorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public MelreTorImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MelreTorImpl get() {
    // Each get() pulls fresh values from both providers and constructs a new instance; caching for
    // the singleton scope happens outside this class.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static MelreTorImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new MelreTorImpl_Factory(contextProvider, scopeProvider);
  }

  public static MelreTorImpl newInstance(Context context, CoroutineScope scope) {
    return new MelreTorImpl(context, scope);
  }
}
