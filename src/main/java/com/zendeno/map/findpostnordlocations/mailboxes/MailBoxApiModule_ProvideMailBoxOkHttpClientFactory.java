/*
 * Builds the OkHttpClient for the mailbox API by passing an OkHttpClient.Builder, a
 * CallLoggingInterceptor and the MailBoxApiEnvironment to
 * MailBoxApiModule.INSTANCE.provideMailBoxOkHttpClient. The result carries a BelongsTo qualifier,
 * which keeps it a separate binding from any unqualified OkHttpClient. It is singleton-scoped, so
 * its three inputs are fetched once per component, when the client is first requested.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxApiModule.MailBoxApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A consumer must carry the same BelongsTo qualifier recorded here to receive this client rather
 * than another OkHttpClient binding.
 */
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
public final class MailBoxApiModule_ProvideMailBoxOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<MailBoxApiEnvironment> environmentProvider;

  public MailBoxApiModule_ProvideMailBoxOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<MailBoxApiEnvironment> environmentProvider) {
    this.builderProvider = builderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is fetched from its provider on each call; whether it is shared with other
    // clients depends on how that provider is bound.
    return provideMailBoxOkHttpClient(builderProvider.get(), callLoggingInterceptorProvider.get(), environmentProvider.get());
  }

  public static MailBoxApiModule_ProvideMailBoxOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<MailBoxApiEnvironment> environmentProvider) {
    return new MailBoxApiModule_ProvideMailBoxOkHttpClientFactory(builderProvider, callLoggingInterceptorProvider, environmentProvider);
  }

  public static OkHttpClient provideMailBoxOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor callLoggingInterceptor, MailBoxApiEnvironment environment) {
    // A null from the module method raises NullPointerException here instead of handing out a null
    // client.
    return Preconditions.checkNotNullFromProvides(MailBoxApiModule.INSTANCE.provideMailBoxOkHttpClient(builder, callLoggingInterceptor, environment));
  }
}
