/*
 * get reads a builder and an interceptor from their providers, passes them to the module object's
 * provideRenvaRenRetrofit, and rejects a null result. create and the static method let callers
 * wrap their own providers or pass values directly.
 */
package com.zendeno.ost.renvaren;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit for the renvaren service, built from an OkHttp client builder and a
 * call-logging interceptor.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class RenvaRenModule_ProvideRenvaRenRetrofitFactory implements Factory<Retrofit> {
  /**
   * The providers are read on every get, not at construction.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  public RenvaRenModule_ProvideRenvaRenRetrofitFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Java evaluates arguments left to right, so the builder provider is queried before the
   * interceptor provider on every call.
   */
  @Override
  public Retrofit get() {
    return provideRenvaRenRetrofit(builderProvider.get(), interceptorProvider.get());
  }

  public static RenvaRenModule_ProvideRenvaRenRetrofitFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    return new RenvaRenModule_ProvideRenvaRenRetrofitFactory(builderProvider, interceptorProvider);
  }

  public static Retrofit provideRenvaRenRetrofit(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null Retrofit.
    return Preconditions.checkNotNullFromProvides(RenvaRenModule.INSTANCE.provideRenvaRenRetrofit(builder, interceptor));
  }
}
