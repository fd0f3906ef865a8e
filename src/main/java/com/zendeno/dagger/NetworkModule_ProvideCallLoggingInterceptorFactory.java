/*
 * Supplies a CallLoggingInterceptor on request. get() pulls the application Context and a
 * PreferencesRepository from their providers and hands both to NetworkModule's provider method,
 * which is reached through its INSTANCE field, and a null result is rejected. The static create()
 * builds the factory. The static provideCallLoggingInterceptor() lets a caller skip the providers
 * when it already holds both arguments.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded here, but get() itself does not cache: each call builds a new
 * interceptor unless the component wraps this factory in a caching provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideCallLoggingInterceptorFactory implements Factory<CallLoggingInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public NetworkModule_ProvideCallLoggingInterceptorFactory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public CallLoggingInterceptor get() {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // preferences provider on every call.
    return provideCallLoggingInterceptor(contextProvider.get(), preferencesRepositoryProvider.get());
  }

  public static NetworkModule_ProvideCallLoggingInterceptorFactory create(
      Provider<Context> contextProvider, Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new NetworkModule_ProvideCallLoggingInterceptorFactory(contextProvider, preferencesRepositoryProvider);
  }

  public static CallLoggingInterceptor provideCallLoggingInterceptor(Context context,
      PreferencesRepository preferencesRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCallLoggingInterceptor(context, preferencesRepository));
  }
}
