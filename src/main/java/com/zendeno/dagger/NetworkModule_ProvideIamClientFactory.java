/*
 * Produces an IamClient from a GlobalApiState via NetworkModule. get() resolves the state, then
 * the static provideIamClient() invokes the module and enforces a non-null result. Because the
 * state arrives through a Provider, it is resolved only when an IamClient is requested, not when
 * this factory is constructed.
 */
package com.zendeno.dagger;

import com.zendeno.api.GlobalApiState;
import com.zendeno.api.IamClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@QualifierMetadata
public final class NetworkModule_ProvideIamClientFactory implements Factory<IamClient> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public NetworkModule_ProvideIamClientFactory(Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public IamClient get() {
    return provideIamClient(globalApiStateProvider.get());
  }

  public static NetworkModule_ProvideIamClientFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new NetworkModule_ProvideIamClientFactory(globalApiStateProvider);
  }

  /**
   * Callers that already hold a GlobalApiState can call this directly; it bypasses the provider
   * but keeps the null check.
   */
  public static IamClient provideIamClient(GlobalApiState globalApiState) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideIamClient(globalApiState));
  }
}
