/*
 * Supplies the OkHttpClient for experience feedback calls by delegating to
 * ExperienceFeedbackApiModule. get() resolves a client builder, a call-logging interceptor and the
 * API environment, then passes them to the module method, which does the configuration. A null
 * result is rejected. The Retrofit factory in this package takes an OkHttpClient of this type.
 */
package com.zendeno.tracking.experiencefeedback.network;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The singleton scope is only recorded here. This factory builds a new client on each get(), and
 * keeping a single instance is left to the component that holds it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperienceFeedbackApiModule_ProvideExperienceFeedbackOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<ExperienceFeedbackApiEnvironment> environmentProvider;

  public ExperienceFeedbackApiModule_ProvideExperienceFeedbackOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<ExperienceFeedbackApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  // Resolves builder, interceptor and environment in that order on every call; each provider may
  // build its value at this point.
  @Override
  public OkHttpClient get() {
    return provideExperienceFeedbackOkHttpClient(builderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static ExperienceFeedbackApiModule_ProvideExperienceFeedbackOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<ExperienceFeedbackApiEnvironment> environmentProvider) {
    return new ExperienceFeedbackApiModule_ProvideExperienceFeedbackOkHttpClientFactory(builderProvider, interceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideExperienceFeedbackOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor, ExperienceFeedbackApiEnvironment environment) {
    // Calls the module through its shared INSTANCE. checkNotNullFromProvides throws
    // NullPointerException if the module returns null, so a null client fails at injection rather
    // than at the first request.
    return Preconditions.checkNotNullFromProvides(ExperienceFeedbackApiModule.INSTANCE.provideExperienceFeedbackOkHttpClient(builder, interceptor, environment));
  }
}
