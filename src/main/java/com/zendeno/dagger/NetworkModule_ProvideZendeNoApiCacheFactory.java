/*
 * Provides the okhttp3 Cache that NetworkModule creates from the application Context. get()
 * resolves the Context and passes it to the module, and a null Cache is rejected.
 */
package com.zendeno.dagger;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * When the component honors the Singleton scope, one Cache is shared. Both OkHttpClient.Builder
 * factories in this package take a Provider<Cache>, which this binding can satisfy.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideZendeNoApiCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideZendeNoApiCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // Each direct call to get() invokes the module again and may create another Cache.
    return provideZendeNoApiCache(contextProvider.get());
  }

  public static NetworkModule_ProvideZendeNoApiCacheFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideZendeNoApiCacheFactory(contextProvider);
  }

  public static Cache provideZendeNoApiCache(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideZendeNoApiCache(context));
  }
}
