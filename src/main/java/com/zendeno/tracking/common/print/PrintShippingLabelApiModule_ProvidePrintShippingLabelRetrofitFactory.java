/*
 * Builds the Retrofit instance for the shipping label API from the qualified OkHttpClient and the
 * API environment. get() resolves both providers and delegates to the module's provides method,
 * whose result must be non-null. The singleton scope and BelongsTo qualifier are recorded as
 * metadata, and create() wires the factory from providers.
 */
package com.zendeno.tracking.common.print;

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
public final class PrintShippingLabelApiModule_ProvidePrintShippingLabelRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider;

  public PrintShippingLabelApiModule_ProvidePrintShippingLabelRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the client provider here may run the OkHttpClient factory's get() again, unless
    // the graph wraps that provider with caching.
    return providePrintShippingLabelRetrofit(okHttpClientProvider.get(), environmentProvider.get());
  }

  public static PrintShippingLabelApiModule_ProvidePrintShippingLabelRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider) {
    return new PrintShippingLabelApiModule_ProvidePrintShippingLabelRetrofitFactory(okHttpClientProvider, environmentProvider);
  }

  public static Retrofit providePrintShippingLabelRetrofit(OkHttpClient okHttpClient,
      PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment environment) {
    // A null Retrofit from the module throws here instead of failing later in the service.
    return Preconditions.checkNotNullFromProvides(PrintShippingLabelApiModule.INSTANCE.providePrintShippingLabelRetrofit(okHttpClient, environment));
  }
}
