/*
 * Builds the unqualified OkHttpClient.Builder from a Cache and the Interceptor set via
 * NetworkModule.provideOkHttpBuilder. It has the same inputs and flow as the Named-qualified
 * builder factory but calls a different module method. Carrying no qualifier lets both builder
 * bindings coexist for the same type.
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
 * Unscoped and unqualified: each get() calls the module again, so a caller that changes the
 * builder works on whatever instance the module returned for that call.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class NetworkModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Cache> cacheProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public NetworkModule_ProvideOkHttpBuilderFactory(Provider<Cache> cacheProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.cacheProvider = cacheProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpBuilder(cacheProvider.get(), interceptorsProvider.get());
  }

  public static NetworkModule_ProvideOkHttpBuilderFactory create(Provider<Cache> cacheProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_ProvideOkHttpBuilderFactory(cacheProvider, interceptorsProvider);
  }

  /**
   * A null in either argument is passed straight to the module; only the return value is
   * null-checked.
   */
  public static OkHttpClient.Builder provideOkHttpBuilder(Cache cache, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpBuilder(cache, interceptors));
  }
}
