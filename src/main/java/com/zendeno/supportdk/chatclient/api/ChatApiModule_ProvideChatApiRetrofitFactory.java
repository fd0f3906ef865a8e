/*
 * Builds the chat API Retrofit instance from an OkHttpClient.Builder, a CallLoggingInterceptor and
 * the ChatApiEnvironment, each taken from its own provider. get resolves all three, in parameter
 * order, and hands them to ChatApiModule.INSTANCE.provideChatApiRetrofit. The environment comes
 * from its own binding, so which endpoint Retrofit is built for is decided by that binding's
 * GlobalApiState.
 */
package com.zendeno.supportdk.chatclient.api;

import com.melsanor.apputils.network.interceptor.CallLoggingInterceptor;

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
    "rawtypes"
})
public final class ChatApiModule_ProvideChatApiRetrofitFactory implements Factory<Retrofit> {
  // Held as providers, so no builder, interceptor or environment is created until get runs.
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<ChatApiEnvironment> chatApiEnvironmentProvider;

  public ChatApiModule_ProvideChatApiRetrofitFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<ChatApiEnvironment> chatApiEnvironmentProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.chatApiEnvironmentProvider = chatApiEnvironmentProvider;
  }

  @Override
  public Retrofit get() {
    // The environment provider is called last, after the builder and interceptor; each provider's
    // get runs on every call here, and any caching of single instances is applied outside this
    // class.
    return provideChatApiRetrofit(okHttpClientBuilderProvider.get(), callLoggingInterceptorProvider.get(), chatApiEnvironmentProvider.get());
  }

  public static ChatApiModule_ProvideChatApiRetrofitFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<ChatApiEnvironment> chatApiEnvironmentProvider) {
    return new ChatApiModule_ProvideChatApiRetrofitFactory(okHttpClientBuilderProvider, callLoggingInterceptorProvider, chatApiEnvironmentProvider);
  }

  public static Retrofit provideChatApiRetrofit(OkHttpClient.Builder okHttpClientBuilder,
      CallLoggingInterceptor callLoggingInterceptor, ChatApiEnvironment chatApiEnvironment) {
    // A null Retrofit from the module becomes a NullPointerException at this point, so injection
    // fails at once instead of handing on a null.
    return Preconditions.checkNotNullFromProvides(ChatApiModule.INSTANCE.provideChatApiRetrofit(okHttpClientBuilder, callLoggingInterceptor, chatApiEnvironment));
  }
}
