/*
 * Builds the OkHttpClient for the shipping label API. get() takes a builder, a call logging
 * interceptor and the API environment from its three providers and passes them to the module's
 * provides method. That method's result is checked and rejected if it is null. The singleton scope
 * and BelongsTo qualifier are recorded only as metadata. create() wires the factory from
 * providers, and the static provide method accepts objects that are already built.
 */
package com.zendeno.tracking.common.print;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.BelongsTo")
@DaggerGenerated
public final class PrintShippingLabelApiModule_ProvidePrintShippingLabelOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider;

  public PrintShippingLabelApiModule_ProvidePrintShippingLabelOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider) {
    this.okHttpBuilderProvider = okHttpBuilderProvider;
    this.interceptorProvider = interceptorProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves all three providers again and builds a new client; this class caches
    // nothing, so any reuse under the singleton scope depends on how the graph wraps this factory.
    return providePrintShippingLabelOkHttpClient(okHttpBuilderProvider.get(), interceptorProvider.get(), environmentProvider.get());
  }

  public static PrintShippingLabelApiModule_ProvidePrintShippingLabelOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpBuilderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> environmentProvider) {
    return new PrintShippingLabelApiModule_ProvidePrintShippingLabelOkHttpClientFactory(okHttpBuilderProvider, interceptorProvider, environmentProvider);
  }

  public static OkHttpClient providePrintShippingLabelOkHttpClient(OkHttpClient.Builder okHttpBuilder,
      CallLoggingInterceptor interceptor, PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment environment) {
    // If the module returns null, checkNotNullFromProvides throws at provision time, so a null
    // client never reaches its consumers.
    return Preconditions.checkNotNullFromProvides(PrintShippingLabelApiModule.INSTANCE.providePrintShippingLabelOkHttpClient(okHttpBuilder, interceptor, environment));
  }
}
