/*
 * Dagger factory for FlexApiService. It stores providers for a coroutine scope, a Retrofit
 * instance, the API environment and the auth API environment. get() resolves all four and passes
 * them to newInstance, which calls the service's constructor. The singleton scope named in the
 * metadata is not enforced in this class: each get() call here builds a new service.
 */
package com.zendeno.flex.network.apiservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.zendeno.dagger.ApplicationScope","com.zendeno.dagger.BelongsTo"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexApiService_Factory implements Factory<FlexApiService> {
  // Providers are stored instead of values, so none of the four dependencies is created until
  // get() runs.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FlexApiEnvironment> apiEnvironmentProvider;

  private final Provider<FlexAuthApiEnvironment> authApiEnvironmentProvider;

  public FlexApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<FlexApiEnvironment> apiEnvironmentProvider,
      Provider<FlexAuthApiEnvironment> authApiEnvironmentProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.apiEnvironmentProvider = apiEnvironmentProvider;
    this.authApiEnvironmentProvider = authApiEnvironmentProvider;
  }

  @Override
  public FlexApiService get() {
    // The arguments are passed in newInstance's parameter order: scope, Retrofit, API environment,
    // then auth environment. Reordering them would only compile if the types still matched.
    return newInstance(scopeProvider.get(), retrofitProvider.get(), apiEnvironmentProvider.get(), authApiEnvironmentProvider.get());
  }

  public static FlexApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<FlexApiEnvironment> apiEnvironmentProvider,
      Provider<FlexAuthApiEnvironment> authApiEnvironmentProvider) {
    return new FlexApiService_Factory(scopeProvider, retrofitProvider, apiEnvironmentProvider, authApiEnvironmentProvider);
  }

  // Lets callers that already hold the four objects build the service without going through any
  // provider.
  public static FlexApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      FlexApiEnvironment apiEnvironment, FlexAuthApiEnvironment authApiEnvironment) {
    return new FlexApiService(scope, retrofit, apiEnvironment, authApiEnvironment);
  }
}
