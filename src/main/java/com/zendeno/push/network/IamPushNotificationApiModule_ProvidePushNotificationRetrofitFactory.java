/*
 * Produces the Retrofit instance for the IAM push-notification API by passing an OkHttpClient and
 * the IAM environment, both from providers, to the module's INSTANCE method. The client type
 * matches what the IAM OkHttpClient factory yields, and that client itself needs the environment.
 * As a result, the environment must exist before the client, and the client before this Retrofit.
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
public final class IamPushNotificationApiModule_ProvidePushNotificationRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IamPushNotificationApiEnvironment> environmentProvider;

  public IamPushNotificationApiModule_ProvidePushNotificationRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<IamPushNotificationApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment. Because both come through providers, the
    // component decides whether each is shared or built fresh.
    return providePushNotificationRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static IamPushNotificationApiModule_ProvidePushNotificationRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<IamPushNotificationApiEnvironment> environmentProvider) {
    return new IamPushNotificationApiModule_ProvidePushNotificationRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit providePushNotificationRetrofit(OkHttpClient client,
      IamPushNotificationApiEnvironment environment) {
    // Rejects a null Retrofit from the module with NullPointerException, so services built on it
    // never receive null.
    return Preconditions.checkNotNullFromProvides(IamPushNotificationApiModule.INSTANCE.providePushNotificationRetrofit(client, environment));
  }
}
