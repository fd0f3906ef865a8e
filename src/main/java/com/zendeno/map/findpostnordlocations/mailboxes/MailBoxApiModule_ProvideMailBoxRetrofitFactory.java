/*
 * Creates the mailbox Retrofit instance from an OkHttpClient and the MailBoxApiEnvironment by
 * calling MailBoxApiModule.INSTANCE.provideMailBoxRetrofit. It is singleton-scoped and carries the
 * same BelongsTo qualifier that the OkHttpClient factory records. The environment is requested
 * both here and by the client factory, so with singleton scope both receive the same environment.
 * MailBoxApiService_Factory then takes a Retrofit as its input.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxApiModule.MailBoxApiEnvironment;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MailBoxApiModule_ProvideMailBoxRetrofitFactory implements Factory<Retrofit> {
  // Which OkHttpClient binding arrives here is decided by the component's wiring; this factory
  // only calls get() on the provider it was given.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<MailBoxApiEnvironment> environmentProvider;

  public MailBoxApiModule_ProvideMailBoxRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<MailBoxApiEnvironment> environmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    return provideMailBoxRetrofit(okHttpClientProvider.get(), environmentProvider.get());
  }

  public static MailBoxApiModule_ProvideMailBoxRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MailBoxApiEnvironment> environmentProvider) {
    return new MailBoxApiModule_ProvideMailBoxRetrofitFactory(okHttpClientProvider, environmentProvider);
  }

  public static Retrofit provideMailBoxRetrofit(OkHttpClient okHttpClient,
      MailBoxApiEnvironment environment) {
    // A null result from the module method fails fast with NullPointerException rather than
    // yielding a null Retrofit.
    return Preconditions.checkNotNullFromProvides(MailBoxApiModule.INSTANCE.provideMailBoxRetrofit(okHttpClient, environment));
  }
}
