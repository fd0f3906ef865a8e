/*
 * Produces the Retrofit instance for the plain push-notification API from an OkHttpClient and the
 * PushNotificationApiEnvironment, passed to the module's INSTANCE method. Because the client
 * factory also needs the environment, the environment is resolved before the client, and both
 * before this Retrofit.
 */
package com.zendeno.push.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class PushNotificationApiModule_ProvidePushNotificationRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PushNotificationApiEnvironment> environmentProvider;

  public PushNotificationApiModule_ProvidePushNotificationRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<PushNotificationApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched first, then the environment. Whether either is shared is left to the
    // component's providers.
    return providePushNotificationRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static PushNotificationApiModule_ProvidePushNotificationRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<PushNotificationApiEnvironment> environmentProvider) {
    return new PushNotificationApiModule_ProvidePushNotificationRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit providePushNotificationRetrofit(OkHttpClient client,
      PushNotificationApiEnvironment environment) {
    // Turns a null Retrofit from the module into a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(PushNotificationApiModule.INSTANCE.providePushNotificationRetrofit(client, environment));
  }
}
