/*
 * Supplies the OkHttpClient for the OST API. It resolves a client builder, a
 * CallLoggingInterceptor and a set of interceptors from providers, then passes all three to
 * OstNetworkProvider.provideOstOkHttpClient. The result goes through
 * Preconditions.checkNotNullFromProvides, so a null client stops injection with an exception
 * instead of reaching code that uses the client. The metadata marks the binding as
 * singleton-scoped and qualified by BelongsTo.
 */
package com.zendeno.ost.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class OstNetworkProvider_ProvideOstOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  /**
   * A Set of interceptors is the shape Dagger multibindings take, so contributions from several
   * modules can arrive together. An empty set is still a valid argument.
   */
  private final Provider<Set<Interceptor>> interceptorsProvider;

  public OstNetworkProvider_ProvideOstOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the builder, the logging interceptor and the interceptor set in that order on every
    // call. Scoping is left to the component, so the client is not cached here.
    return provideOstOkHttpClient(builderProvider.get(), interceptorProvider.get(), interceptorsProvider.get());
  }

  public static OstNetworkProvider_ProvideOstOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new OstNetworkProvider_ProvideOstOkHttpClientFactory(builderProvider, interceptorProvider, interceptorsProvider);
  }

  public static OkHttpClient provideOstOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, Set<Interceptor> interceptors) {
    // Calls the provider method on OstNetworkProvider's shared INSTANCE. The null check converts a
    // missing client into an immediate failure that names the provides method.
    return Preconditions.checkNotNullFromProvides(OstNetworkProvider.INSTANCE.provideOstOkHttpClient(builder, interceptor, interceptors));
  }
}
