/*
 * Provides the Retrofit instance bound under BankIdSigningQualifier. It passes an OkHttpClient and
 * the signing environment to BankIdSigningApiModule.INSTANCE.provideBankIdSigningSybeTraRetrofit.
 * Only providers are stored, so both inputs are obtained when get() runs, and the module's result
 * is null-checked before return.
 */
package com.zendeno.bankid.signing.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.bankid.signing.dagger.BankIdSigningQualifier")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdSigningApiModule_ProvideBankIdSigningSybeTraRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider;

  public BankIdSigningApiModule_ProvideBankIdSigningSybeTraRetrofitFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the environment. Each call repeats both lookups and the module
    // call, since no Retrofit is kept here.
    return provideBankIdSigningSybeTraRetrofit(clientProvider.get(), environmentProvider.get());
  }

  public static BankIdSigningApiModule_ProvideBankIdSigningSybeTraRetrofitFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<BankIdSigningSybeTraApiEnvironment> environmentProvider) {
    return new BankIdSigningApiModule_ProvideBankIdSigningSybeTraRetrofitFactory(clientProvider, environmentProvider);
  }

  public static Retrofit provideBankIdSigningSybeTraRetrofit(OkHttpClient client,
      BankIdSigningSybeTraApiEnvironment environment) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BankIdSigningApiModule.INSTANCE.provideBankIdSigningSybeTraRetrofit(client, environment));
  }
}
