/*
 * Dagger factory for the USER_PREFERENCES OkHttpClient. It holds one Provider for each dependency
 * of UserPreferencesApiModule.provideUserPreferencesOkHttpClient. On each get() it pulls a value
 * from every provider and passes them all to that method. The component wires the providers in
 * through the static create method, and the static provide method calls the module through its
 * INSTANCE field and rejects a null result. The factory caches nothing itself; the Singleton scope
 * named in ScopeMetadata is applied outside this class.
 */
package com.zendeno.profile.userpreferences;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.iam.api.IamAccessTokenInterceptor;
import com.zendeno.net.IamAuthenticator;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Factory of the USER_PREFERENCES OkHttpClient binding; the module builds the client.
 */
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserPreferencesApiModule_ProvideUserPreferencesOkHttpClientFactory implements Factory<OkHttpClient> {
  // Providers are stored instead of values, so nothing is resolved until get() is called.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<IamAuthenticator> authenticatorProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider;

  public UserPreferencesApiModule_ProvideUserPreferencesOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  // Each call builds a new client from whatever builder the provider returns. Only the scoping
  // around this factory keeps the client to one instance.
  @Override
  public OkHttpClient get() {
    return provideUserPreferencesOkHttpClient(builderProvider.get(), accessTokenInterceptorProvider.get(), authenticatorProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static UserPreferencesApiModule_ProvideUserPreferencesOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<IamAccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<IamAuthenticator> authenticatorProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<UserPreferencesApiModule.UserPreferencesApiEnvironment> environmentProvider) {
    return new UserPreferencesApiModule_ProvideUserPreferencesOkHttpClientFactory(builderProvider, accessTokenInterceptorProvider, authenticatorProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  // checkNotNullFromProvides throws if the module returns null, so a null never reaches the graph
  // as an OkHttpClient.
  public static OkHttpClient provideUserPreferencesOkHttpClient(OkHttpClient.Builder builder,
      IamAccessTokenInterceptor accessTokenInterceptor, IamAuthenticator authenticator,
      CallLoggingInterceptor callLoggingInterceptor,
      UserPreferencesApiModule.UserPreferencesApiEnvironment environment) {
    // INSTANCE is the module object's single instance, and the module holds no state of its own.
    return Preconditions.checkNotNullFromProvides(UserPreferencesApiModule.INSTANCE.provideUserPreferencesOkHttpClient(builder, accessTokenInterceptor, authenticator, callLoggingInterceptor, environment));
  }
}
