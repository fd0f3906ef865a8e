/*
 * Builds the OkHttpClient that carries ValidToServicePointQualifier, which keeps it apart from
 * other OkHttpClient bindings. The factory stores providers for an OkHttpClient.Builder, a
 * CallLoggingInterceptor and the API environment. get() resolves all three and hands them to
 * ValidToServicePointModule, which owns the actual client configuration. The binding is marked
 * activity-retained, so the component decides how long a built client is reused.
 */
package com.zendeno.sydatix.relocate.dagger;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("com.zendeno.sydatix.relocate.network.ValidToServicePointQualifier")
@DaggerGenerated
public final class ValidToServicePointModule_ProvideValidToServicePointOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Builder handed to the module; whatever the module sets on it determines the finished client.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  /**
   * Interceptor passed alongside the builder; whether and where it is added is decided in the
   * module.
   */
  private final Provider<CallLoggingInterceptor> interceptorProvider;

  /**
   * Same environment type that the environment factory in this package produces from preferences.
   */
  private final Provider<ValidToServicePointApiEnvironment> environmentProvider;

  public ValidToServicePointModule_ProvideValidToServicePointOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<ValidToServicePointApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Resolves the providers in parameter order (builder, interceptor, environment) and asks each of
   * them again on every call.
   */
  @Override
  public OkHttpClient get() {
    return provideValidToServicePointOkHttpClient(builderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static ValidToServicePointModule_ProvideValidToServicePointOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<ValidToServicePointApiEnvironment> environmentProvider) {
    return new ValidToServicePointModule_ProvideValidToServicePointOkHttpClientFactory(builderProvider, interceptorProvider, environmentProvider);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a client.
   */
  public static OkHttpClient provideValidToServicePointOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, ValidToServicePointApiEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(ValidToServicePointModule.INSTANCE.provideValidToServicePointOkHttpClient(builder, interceptor, environment));
  }
}
