/*
 * Builds an OkHttpClient.Builder for the binding qualified with a Named annotation. It resolves a
 * Cache and a set of Interceptors through their providers and delegates to
 * NetworkModule.provideDeltaOkHttpBuilder. No scope is recorded, so every get() asks the module
 * again.
 */
package com.zendeno.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Empty scope metadata marks the binding unscoped, so the component does not reuse the result
 * between requests.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideDeltaOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Cache> cacheProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public NetworkModule_ProvideDeltaOkHttpBuilderFactory(Provider<Cache> cacheProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.cacheProvider = cacheProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The interceptor set is whatever the component collected for that Set binding; an empty set
    // is passed to the module as it is.
    return provideDeltaOkHttpBuilder(cacheProvider.get(), interceptorsProvider.get());
  }

  public static NetworkModule_ProvideDeltaOkHttpBuilderFactory create(Provider<Cache> cacheProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_ProvideDeltaOkHttpBuilderFactory(cacheProvider, interceptorsProvider);
  }

  public static OkHttpClient.Builder provideDeltaOkHttpBuilder(Cache cache, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeltaOkHttpBuilder(cache, interceptors));
  }
}
