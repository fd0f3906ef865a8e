/*
 * Builds JsonCacheApiService objects for Dagger from five providers: a coroutine scope, an OkHttp
 * client builder, a call-logging interceptor and two API environments. get() pulls one value from
 * each provider, in constructor order, and hands them to newInstance, which just calls the
 * constructor. create() is the static way the component builds this factory.
 */
package com.zendeno.jsoncache;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.net.JsonCacheApiEnvironment;
import com.zendeno.net.collectcodecache.SysaLorCacheApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * The Singleton scope and ApplicationScope qualifier are metadata for the component. This class
 * keeps no instance, so each get() call on it builds a new service.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JsonCacheApiService_Factory implements Factory<JsonCacheApiService> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  private final Provider<CallLoggingInterceptor> callLoggingInterceptorProvider;

  private final Provider<JsonCacheApiEnvironment> jsonCacheApiEnvironmentProvider;

  private final Provider<SysaLorCacheApiEnvironment> sysaLorCacheApiEnvironmentProvider;

  public JsonCacheApiService_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<JsonCacheApiEnvironment> jsonCacheApiEnvironmentProvider,
      Provider<SysaLorCacheApiEnvironment> sysaLorCacheApiEnvironmentProvider) {
    // The constructor only stores the providers, and nothing is resolved until get().
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.callLoggingInterceptorProvider = callLoggingInterceptorProvider;
    this.jsonCacheApiEnvironmentProvider = jsonCacheApiEnvironmentProvider;
    this.sysaLorCacheApiEnvironmentProvider = sysaLorCacheApiEnvironmentProvider;
  }

  @Override
  public JsonCacheApiService get() {
    // Every provider is asked on each call, so a provider that throws makes get() throw before any
    // service exists.
    return newInstance(coroutineScopeProvider.get(), clientBuilderProvider.get(), callLoggingInterceptorProvider.get(), jsonCacheApiEnvironmentProvider.get(), sysaLorCacheApiEnvironmentProvider.get());
  }

  public static JsonCacheApiService_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallLoggingInterceptor> callLoggingInterceptorProvider,
      Provider<JsonCacheApiEnvironment> jsonCacheApiEnvironmentProvider,
      Provider<SysaLorCacheApiEnvironment> sysaLorCacheApiEnvironmentProvider) {
    return new JsonCacheApiService_Factory(coroutineScopeProvider, clientBuilderProvider, callLoggingInterceptorProvider, jsonCacheApiEnvironmentProvider, sysaLorCacheApiEnvironmentProvider);
  }

  // Public and static so the component can construct the service from values it already holds,
  // without going through providers.
  public static JsonCacheApiService newInstance(CoroutineScope coroutineScope,
      OkHttpClient.Builder clientBuilder, CallLoggingInterceptor callLoggingInterceptor,
      JsonCacheApiEnvironment jsonCacheApiEnvironment,
      SysaLorCacheApiEnvironment sysaLorCacheApiEnvironment) {
    return new JsonCacheApiService(coroutineScope, clientBuilder, callLoggingInterceptor, jsonCacheApiEnvironment, sysaLorCacheApiEnvironment);
  }
}
