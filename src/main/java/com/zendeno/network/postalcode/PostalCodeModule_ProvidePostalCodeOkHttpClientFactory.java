/*
 * Produces the OkHttpClient for postal-code calls. It pulls a builder, a CallLoggingInterceptor
 * and a PostalCodeApiEnvironment from their providers and passes them to
 * PostalCodeModule.providePostalCodeOkHttpClient. How the interceptor and environment shape the
 * client is decided in the module method. This class only forwards the inputs and null-checks the
 * result. Each get() repeats the whole chain of provider calls.
 */
package com.zendeno.network.postalcode;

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
public final class PostalCodeModule_ProvidePostalCodeOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Each get() asks this provider again; whether that yields a fresh or shared builder is set by
   * the binding behind it.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<PostalCodeApiEnvironment> environmentProvider;

  public PostalCodeModule_ProvidePostalCodeOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<PostalCodeApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Inputs are fetched in order: builder, interceptor, environment. If one provider throws, the
    // later ones are not called and no client is returned.
    return providePostalCodeOkHttpClient(builderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static PostalCodeModule_ProvidePostalCodeOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<PostalCodeApiEnvironment> environmentProvider) {
    return new PostalCodeModule_ProvidePostalCodeOkHttpClientFactory(builderProvider, interceptorProvider, environmentProvider);
  }

  public static OkHttpClient providePostalCodeOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, PostalCodeApiEnvironment environment) {
    // A null client from the module fails here with a NullPointerException instead of reaching the
    // Retrofit factory.
    return Preconditions.checkNotNullFromProvides(PostalCodeModule.INSTANCE.providePostalCodeOkHttpClient(builder, interceptor, environment));
  }
}
