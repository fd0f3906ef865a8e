/*
 * Produces an OkHttpClient binding marked with the BelongsTo qualifier and singleton scope. get()
 * resolves an OkHttpClient.Builder and a CallLoggingInterceptor from their providers. It passes
 * both through the static method of the same name to FaqApiModule's provideFaqOkHttpClient. The
 * client it returns is what FaqApiModule_ProvideFaqRetrofitBuilderFactory consumes.
 */
package com.zendeno.supportchat.ixmerel;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FaqApiModule_ProvideFaqOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  public FaqApiModule_ProvideFaqOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved before the module method runs, the builder first.
    return provideFaqOkHttpClient(builderProvider.get(), interceptorProvider.get());
  }

  public static FaqApiModule_ProvideFaqOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<CallLoggingInterceptor> interceptorProvider) {
    return new FaqApiModule_ProvideFaqOkHttpClientFactory(builderProvider, interceptorProvider);
  }

  public static OkHttpClient provideFaqOkHttpClient(OkHttpClient.Builder builder,
      CallLoggingInterceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing client fails at injection rather than at first request.
    return Preconditions.checkNotNullFromProvides(FaqApiModule.INSTANCE.provideFaqOkHttpClient(builder, interceptor));
  }
}
