/*
 * Produces an OkHttpClient for the NTT API by passing a builder, a CallLoggingInterceptor and the
 * NttApiEnvironment to NttModule.provideNttApiOkHttpClient. All three inputs are pulled from their
 * providers on every get(), and how they are combined is decided entirely by the module method.
 * The factory adds only a null check on the result. Its output type matches the client input of
 * the Retrofit factory in this package.
 */
package com.zendeno.network.ntt;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class NttModule_ProvideNttApiOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Whether each get() receives a distinct builder or a shared one depends on the binding behind
   * this provider, not on this class.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<NttApiEnvironment> environmentProvider;

  public NttModule_ProvideNttApiOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<NttApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are fetched in order: builder, then interceptor, then environment. A provider that
    // throws stops the later ones from being called.
    return provideNttApiOkHttpClient(builderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static NttModule_ProvideNttApiOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<NttApiEnvironment> environmentProvider) {
    return new NttModule_ProvideNttApiOkHttpClientFactory(builderProvider, interceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideNttApiOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, NttApiEnvironment environment) {
    // A null client from the module method becomes a NullPointerException here instead of
    // surfacing later inside Retrofit.
    return Preconditions.checkNotNullFromProvides(NttModule.INSTANCE.provideNttApiOkHttpClient(builder, interceptor, environment));
  }
}
