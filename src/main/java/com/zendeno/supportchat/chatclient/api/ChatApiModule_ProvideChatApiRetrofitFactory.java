/*
 * Produces the Retrofit instance for the chat API, recorded as a singleton binding qualified by
 * BelongsTo. Each get() resolves an OkHttpClient.Builder, a CallLoggingInterceptor and the
 * ChatApiEnvironment, then lets the module's provideChatApiRetrofit assemble the Retrofit from
 * them. The factory keeps no state beyond its three providers.
 */
package com.zendeno.supportchat.chatclient.api;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;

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
public final class ChatApiModule_ProvideChatApiRetrofitFactory implements Factory<Retrofit> {
  // The builder is taken from its provider on each get() call. How it is configured and turned
  // into a client is decided inside provideChatApiRetrofit.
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
    // Providers are resolved left to right: builder, interceptor, then environment. If one throws,
    // the later ones are skipped and the module is never called.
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
    // A null Retrofit from the module raises NullPointerException here, before any API service
    // receives it.
    return Preconditions.checkNotNullFromProvides(ChatApiModule.INSTANCE.provideChatApiRetrofit(okHttpClientBuilder, callLoggingInterceptor, chatApiEnvironment));
  }
}
