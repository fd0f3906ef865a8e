/*
 * Dagger factory for the FlexAuthApiEnvironment binding. It follows the same path as the API
 * environment factory: get() resolves the global API state and passes it to the static method.
 * That method calls FlexNetworkModule.INSTANCE and rejects a null result. Unlike the API
 * environment, this binding takes no CommonPreferences, so its only input is GlobalApiState.
 */
package com.zendeno.flex.network.apiservice;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FlexNetworkModule_ProvideFlexAuthApiEnvironment$network_releaseFactory implements Factory<FlexAuthApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public FlexNetworkModule_ProvideFlexAuthApiEnvironment$network_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public FlexAuthApiEnvironment get() {
    // The global API state is looked up on each call, not held by the factory.
    return provideFlexAuthApiEnvironment$network_release(globalApiStateProvider.get());
  }

  public static FlexNetworkModule_ProvideFlexAuthApiEnvironment$network_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new FlexNetworkModule_ProvideFlexAuthApiEnvironment$network_releaseFactory(globalApiStateProvider);
  }

  public static FlexAuthApiEnvironment provideFlexAuthApiEnvironment$network_release(
      GlobalApiState globalApiState) {
    // The module's result must be non-null; otherwise checkNotNullFromProvides throws during
    // injection instead of returning null to FlexApiService.
    return Preconditions.checkNotNullFromProvides(FlexNetworkModule.INSTANCE.provideFlexAuthApiEnvironment$network_release(globalApiState));
  }
}
