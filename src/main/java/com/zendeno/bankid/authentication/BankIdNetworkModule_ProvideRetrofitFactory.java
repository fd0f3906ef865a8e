/*
 * Builds the BankId-qualified Retrofit from an OkHttpClient. get() resolves the client, and the
 * static provide method passes it to the BankIdNetworkModule singleton, throwing if the module
 * returns null. No environment is passed in, so any endpoint-specific setup must come from the
 * client or from the module itself.
 */
package com.zendeno.bankid.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.bankid.authentication.BankId")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  // Looked up on each get(). The factory holds no Retrofit, so any reuse depends on component
  // scoping.
  private final Provider<OkHttpClient> clientProvider;

  public BankIdNetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get());
  }

  public static BankIdNetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new BankIdNetworkModule_ProvideRetrofitFactory(clientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(BankIdNetworkModule.INSTANCE.provideRetrofit(client));
  }
}
