/*
 * Supplies the qualified Retrofit instance for SysaLor by combining an OkHttpClient and the API
 * environment through SysaLorApiModule.INSTANCE. get() reads both providers and forwards them to
 * the static provideSysaLorRetrofit, which rejects a null result.
 */
package com.zendeno.sysalor.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class SysaLorApiModule_ProvideSysaLorRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider;

  public SysaLorApiModule_ProvideSysaLorRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.sysaLorApiEnvironmentProvider = sysaLorApiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on each call, so the client and environment come from whatever
    // bindings the graph holds for them at that moment.
    return provideSysaLorRetrofit(okHttpClientProvider.get(), sysaLorApiEnvironmentProvider.get());
  }

  public static SysaLorApiModule_ProvideSysaLorRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysaLorApiEnvironment> sysaLorApiEnvironmentProvider) {
    return new SysaLorApiModule_ProvideSysaLorRetrofitFactory(okHttpClientProvider, sysaLorApiEnvironmentProvider);
  }

  public static Retrofit provideSysaLorRetrofit(OkHttpClient okHttpClient,
      SysaLorApiEnvironment sysaLorApiEnvironment) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(SysaLorApiModule.INSTANCE.provideSysaLorRetrofit(okHttpClient, sysaLorApiEnvironment));
  }
}
