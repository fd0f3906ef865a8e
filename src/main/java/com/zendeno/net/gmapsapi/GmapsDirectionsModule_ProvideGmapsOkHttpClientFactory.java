/*
 * Produces the BelongsTo-qualified OkHttpClient for the Gmaps directions bindings by handing an
 * OkHttpClient.Builder and a CallLoggingInterceptor to
 * GmapsDirectionsModule.provideGmapsOkHttpClient. The qualifier keeps this client apart from other
 * OkHttpClient bindings. get pulls both inputs on every call, so any sharing of the client depends
 * on caching outside this class.
 */
package com.zendeno.net.gmapsapi;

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
public final class GmapsDirectionsModule_ProvideGmapsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  public GmapsDirectionsModule_ProvideGmapsOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
  }

  /**
   * The builder is resolved before the logging interceptor, and both are fetched again on each
   * call.
   */
  @Override
  public OkHttpClient get() {
    return provideGmapsOkHttpClient(builderProvider.get(), callLoggingInterceptorProvider.get());
  }

  public static GmapsDirectionsModule_ProvideGmapsOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider) {
    return new GmapsDirectionsModule_ProvideGmapsOkHttpClientFactory(builderProvider, callLoggingInterceptorProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException if the
   * module returns null instead of a client.
   */
  public static OkHttpClient provideGmapsOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor callLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(GmapsDirectionsModule.INSTANCE.provideGmapsOkHttpClient(builder, callLoggingInterceptor));
  }
}
