/*
 * Supplies the IamApiEnvironment by passing the GlobalApiState from its Provider to
 * provideApiEnvironment$iam_release on the shared IamNetworkModule.INSTANCE, rather than by
 * calling a constructor.
 */
package com.zendeno.iam.api;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamNetworkModule_ProvideApiEnvironment$iam_releaseFactory implements Factory<IamApiEnvironment> {
  private final Provider<GlobalApiState> stateProvider;

  public IamNetworkModule_ProvideApiEnvironment$iam_releaseFactory(
      Provider<GlobalApiState> stateProvider) {
    this.stateProvider = stateProvider;
  }

  @Override
  public IamApiEnvironment get() {
    return provideApiEnvironment$iam_release(stateProvider.get());
  }

  public static IamNetworkModule_ProvideApiEnvironment$iam_releaseFactory create(
      Provider<GlobalApiState> stateProvider) {
    return new IamNetworkModule_ProvideApiEnvironment$iam_releaseFactory(stateProvider);
  }

  /**
   * Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
   * null, so a null environment stops injection here instead of reaching IamApiService or the
   * Retrofit setup, which both take it.
   */
  public static IamApiEnvironment provideApiEnvironment$iam_release(GlobalApiState state) {
    return Preconditions.checkNotNullFromProvides(IamNetworkModule.INSTANCE.provideApiEnvironment$iam_release(state));
  }
}
