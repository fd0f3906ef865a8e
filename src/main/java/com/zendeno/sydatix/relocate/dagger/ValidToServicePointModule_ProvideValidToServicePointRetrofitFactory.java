/*
 * Builds the Retrofit instance that carries ValidToServicePointQualifier from an OkHttpClient and
 * the API environment. Both arrive as providers and are resolved only in get(). They are then
 * passed to ValidToServicePointModule, and the result is null-checked before it is returned. The
 * binding shares the qualifier and the activity-retained scope with the OkHttp client factory in
 * this package.
 */
package com.zendeno.sydatix.relocate.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("com.zendeno.sydatix.relocate.network.ValidToServicePointQualifier")
@DaggerGenerated
public final class ValidToServicePointModule_ProvideValidToServicePointRetrofitFactory implements Factory<Retrofit> {
  /**
   * Resolved on each get() call; whether the same client comes back each time depends on the
   * component's scoping.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Environment handed to the module together with the client, giving Retrofit the same
   * environment type that the client factory also receives.
   */
  private final Provider<ValidToServicePointApiEnvironment> environmentProvider;

  public ValidToServicePointModule_ProvideValidToServicePointRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<ValidToServicePointApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Resolves the client before the environment, matching the parameter order of the static provide
   * method.
   */
  @Override
  public Retrofit get() {
    return provideValidToServicePointRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static ValidToServicePointModule_ProvideValidToServicePointRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<ValidToServicePointApiEnvironment> environmentProvider) {
    return new ValidToServicePointModule_ProvideValidToServicePointRetrofitFactory(clientProvider, environmentProvider);
  }

  /**
   * A null result from the module fails at once with a NullPointerException rather than leaving an
   * unusable Retrofit in the graph.
   */
  public static Retrofit provideValidToServicePointRetrofit(OkHttpClient client,
      ValidToServicePointApiEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(ValidToServicePointModule.INSTANCE.provideValidToServicePointRetrofit(client, environment));
  }
}
