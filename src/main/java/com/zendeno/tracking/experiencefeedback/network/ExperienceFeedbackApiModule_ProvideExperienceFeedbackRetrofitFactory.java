/*
 * Supplies the Retrofit instance for the experience feedback API by handing an OkHttpClient and
 * the API environment to ExperienceFeedbackApiModule, which builds it.
 * ExperienceFeedbackApiService_Factory takes a Retrofit, so this sits between the client and the
 * service in the chain environment, client, Retrofit, service.
 */
package com.zendeno.tracking.experiencefeedback.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * As with the client, singleton scope is only recorded here; each get() asks the module for a new
 * Retrofit unless the component caches it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExperienceFeedbackApiModule_ProvideExperienceFeedbackRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ExperienceFeedbackApiEnvironment> environmentProvider;

  public ExperienceFeedbackApiModule_ProvideExperienceFeedbackRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<ExperienceFeedbackApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client before the environment; either provider may build its value at this
    // point if it has not been built yet.
    return provideExperienceFeedbackRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static ExperienceFeedbackApiModule_ProvideExperienceFeedbackRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<ExperienceFeedbackApiEnvironment> environmentProvider) {
    return new ExperienceFeedbackApiModule_ProvideExperienceFeedbackRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideExperienceFeedbackRetrofit(OkHttpClient client,
      ExperienceFeedbackApiEnvironment environment) {
    // A null Retrofit from the module throws NullPointerException here, so a misconfigured setup
    // fails at injection time.
    return Preconditions.checkNotNullFromProvides(ExperienceFeedbackApiModule.INSTANCE.provideExperienceFeedbackRetrofit(client, environment));
  }
}
