/*
 * Dagger factory for the USER_PREFERENCES Retrofit. get() resolves the qualified OkHttpClient and
 * the stage environment from their providers and hands both to
 * UserPreferencesApiModule.provideUserPreferencesRetrofit. The client provider passed to create
 * must be the USER_PREFERENCES-qualified binding, because the parameter type alone does not carry
 * the qualifier.
 */
package com.zendeno.profile.userpreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Factory of the USER_PREFERENCES Retrofit binding, built on the BelongsTo-qualified client.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserPreferencesApiModule_ProvideUserPreferencesRetrofitFactory implements Factory<Retrofit> {
  // The type here is plain OkHttpClient. Which client arrives depends on the provider the
  // component passes in, as recorded by QualifierMetadata.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider;

  public UserPreferencesApiModule_ProvideUserPreferencesRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the client also runs the client factory, which resolves the environment too. Both
    // are singletons, so the same environment supplies the base URL and the API key interceptor.
    return provideUserPreferencesRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static UserPreferencesApiModule_ProvideUserPreferencesRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider) {
    return new UserPreferencesApiModule_ProvideUserPreferencesRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideUserPreferencesRetrofit(OkHttpClient client,
      UserPreferencesApiModule.UserPreferencesApiEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(UserPreferencesApiModule.INSTANCE.provideUserPreferencesRetrofit(client, environment));
  }
}
