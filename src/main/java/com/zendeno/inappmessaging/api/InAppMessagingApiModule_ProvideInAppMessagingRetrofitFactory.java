/*
 * Produces the Retrofit used for in-app messaging by passing an OkHttp client builder, a
 * call-logging interceptor and the environment to the module's provideInAppMessagingRetrofit. The
 * BelongsTo qualifier keeps this Retrofit apart from other Retrofit bindings in the graph.
 * InAppMessagingApiService_Factory declares the same qualifier on its Retrofit provider. Each get
 * resolves all three providers again and goes through the static method, which throws if the
 * module returns null.
 */
package com.zendeno.inappmessaging.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessagingApiModule_ProvideInAppMessagingRetrofitFactory implements Factory<Retrofit> {
  private final InAppMessagingApiModule module;

  // A builder is supplied, not a finished client. The client is put together inside
  // provideInAppMessagingRetrofit.
  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  // The environment comes from its own binding, which
  // InAppMessagingApiModule_ProvideEnvironmentFactory supplies from the preferences.
  private final Provider<InAppMessagingEnvironment> environmentProvider;

  public InAppMessagingApiModule_ProvideInAppMessagingRetrofitFactory(
      InAppMessagingApiModule module, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<InAppMessagingEnvironment> environmentProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order must match the static method's parameters: builder, interceptor, then
    // environment.
    return provideInAppMessagingRetrofit(module, clientBuilderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static InAppMessagingApiModule_ProvideInAppMessagingRetrofitFactory create(
      InAppMessagingApiModule module, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<InAppMessagingEnvironment> environmentProvider) {
    return new InAppMessagingApiModule_ProvideInAppMessagingRetrofitFactory(module, clientBuilderProvider, interceptorProvider, environmentProvider);
  }

  public static Retrofit provideInAppMessagingRetrofit(InAppMessagingApiModule instance,
      OkHttpClient.Builder clientBuilder, CallLoggingInterceptor interceptor,
      InAppMessagingEnvironment environment) {
    // checkNotNullFromProvides throws when the module returns null, so the API service is never
    // built on a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppMessagingRetrofit(clientBuilder, interceptor, environment));
  }
}
