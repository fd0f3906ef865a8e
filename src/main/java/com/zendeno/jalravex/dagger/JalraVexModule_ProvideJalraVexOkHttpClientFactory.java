/*
 * Produces the OkHttpClient for the JalraVex API by passing a client builder, a call-logging
 * interceptor and the API environment to the module's provide method on JalraVexModule.INSTANCE.
 * The three inputs are drawn from their providers only inside get(), in builder, interceptor,
 * environment order. The static provide method rejects a null client with NullPointerException
 * through checkNotNullFromProvides. The BelongsTo qualifier in the metadata marks this binding as
 * a qualified OkHttpClient, so it is kept apart from any unqualified client in the same component.
 */
package com.zendeno.jalravex.dagger;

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
public final class JalraVexModule_ProvideJalraVexOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<JalraVexApiEnvironment> apiEnvironmentProvider;

  public JalraVexModule_ProvideJalraVexOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<JalraVexApiEnvironment> apiEnvironmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideJalraVexOkHttpClient(okHttpClientBuilderProvider.get(), callLoggingInterceptorProvider.get(), apiEnvironmentProvider.get());
  }

  public static JalraVexModule_ProvideJalraVexOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<JalraVexApiEnvironment> apiEnvironmentProvider) {
    return new JalraVexModule_ProvideJalraVexOkHttpClientFactory(okHttpClientBuilderProvider, callLoggingInterceptorProvider, apiEnvironmentProvider);
  }

  /**
   * Static path for a caller that already has all three inputs. It applies the same null check, so
   * it never returns null; a null module result throws instead.
   */
  public static OkHttpClient provideJalraVexOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor callLoggingInterceptor, JalraVexApiEnvironment apiEnvironment) {
    return Preconditions.checkNotNullFromProvides(JalraVexModule.INSTANCE.provideJalraVexOkHttpClient(okHttpClientBuilder, callLoggingInterceptor, apiEnvironment));
  }
}
