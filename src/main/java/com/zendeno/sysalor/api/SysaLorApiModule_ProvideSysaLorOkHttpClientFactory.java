/*
 * Supplies the OkHttpClient used for SysaLor calls by passing a builder, a call logging
 * interceptor and the API environment to SysaLorApiModule.INSTANCE. The BelongsTo qualifier
 * metadata marks this client as a qualified binding, kept apart from any unqualified OkHttpClient
 * in the graph. Each get() resolves its three providers in turn and then builds through the
 * module. The environment binding must therefore resolve before a client can be made.
 */
package com.zendeno.sysalor.api;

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
public final class SysaLorApiModule_ProvideSysaLorOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider;

  public SysaLorApiModule_ProvideSysaLorOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.sysaLorApiEnvironmentProvider = sysaLorApiEnvironmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved in the order builder, interceptor, environment, which matches the
    // parameters of the module method.
    return provideSysaLorOkHttpClient(okHttpClientBuilderProvider.get(), callLoggingInterceptorProvider.get(), sysaLorApiEnvironmentProvider.get());
  }

  public static SysaLorApiModule_ProvideSysaLorOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider) {
    return new SysaLorApiModule_ProvideSysaLorOkHttpClientFactory(okHttpClientBuilderProvider, callLoggingInterceptorProvider, sysaLorApiEnvironmentProvider);
  }

  public static OkHttpClient provideSysaLorOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor callLoggingInterceptor,
      SysaLorApiEnvironment sysaLorApiEnvironment) {
    // A null return from the module method becomes an exception here and does not reach callers.
    return Preconditions.checkNotNullFromProvides(SysaLorApiModule.INSTANCE.provideSysaLorOkHttpClient(okHttpClientBuilder, callLoggingInterceptor, sysaLorApiEnvironment));
  }
}
