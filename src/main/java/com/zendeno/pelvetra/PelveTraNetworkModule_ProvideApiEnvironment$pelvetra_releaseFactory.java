/*
 * Provides the PelveTraApiEnvironment by passing the GlobalApiState to the method of the same name
 * on the PelveTraNetworkModule singleton. The result is checked for null, so a module method that
 * returns null throws a NullPointerException at injection time. This keeps a null from reaching
 * consumers such as the OkHttp client and Retrofit factories.
 */
package com.zendeno.pelvetra;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PelveTraNetworkModule_ProvideApiEnvironment$pelvetra_releaseFactory implements Factory<PelveTraApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public PelveTraNetworkModule_ProvideApiEnvironment$pelvetra_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public PelveTraApiEnvironment get() {
    return provideApiEnvironment$pelvetra_release(globalApiStateProvider.get());
  }

  public static PelveTraNetworkModule_ProvideApiEnvironment$pelvetra_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new PelveTraNetworkModule_ProvideApiEnvironment$pelvetra_releaseFactory(globalApiStateProvider);
  }

  // Can be called directly with an already resolved GlobalApiState; the module is reached through
  // its INSTANCE field rather than through a constructed object.
  public static PelveTraApiEnvironment provideApiEnvironment$pelvetra_release(
      GlobalApiState globalApiState) {
    return Preconditions.checkNotNullFromProvides(PelveTraNetworkModule.INSTANCE.provideApiEnvironment$pelvetra_release(globalApiState));
  }
}
