/*
 * Builds IamApiService objects from four inputs: a coroutine scope, a Retrofit instance, an
 * IamClient and an IamApiEnvironment. get() pulls one value from each Provider in that order and
 * hands them to newInstance(), which calls the constructor, while create() only wraps the
 * Providers. The qualifier names in the metadata mean some of these inputs come from qualified
 * bindings rather than the plain type, so the component must match them by qualifier as well as by
 * type.
 */
package com.zendeno.iam.api;

import com.zendeno.api.IamClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.BelongsTo"
})
@DaggerGenerated
public final class IamApiService_Factory implements Factory<IamApiService> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IamClient> clientProvider;

  private final Provider<IamApiEnvironment> environmentProvider;

  public IamApiService_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<IamClient> clientProvider,
      Provider<IamApiEnvironment> environmentProvider) {
    this.scopeProvider = scopeProvider;
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  // A new service is made on every call; if one Provider throws, the ones after it are not asked.
  @Override
  public IamApiService get() {
    return newInstance(scopeProvider.get(), retrofitProvider.get(), clientProvider.get(), environmentProvider.get());
  }

  public static IamApiService_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Retrofit> retrofitProvider, Provider<IamClient> clientProvider,
      Provider<IamApiEnvironment> environmentProvider) {
    return new IamApiService_Factory(scopeProvider, retrofitProvider, clientProvider, environmentProvider);
  }

  public static IamApiService newInstance(CoroutineScope scope, Retrofit retrofit,
      IamClient client, IamApiEnvironment environment) {
    return new IamApiService(scope, retrofit, client, environment);
  }
}
