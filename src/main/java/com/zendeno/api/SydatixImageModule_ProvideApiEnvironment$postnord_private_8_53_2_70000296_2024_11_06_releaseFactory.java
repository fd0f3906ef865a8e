/*
 * Wraps a module method in Dagger's Factory contract. get() fetches the GlobalApiState from its
 * provider and passes it to the static provide method. That method delegates to the
 * SydatixImageModule singleton and rejects a null result. create() builds the factory for the
 * component, and the static method can also be called directly with a state already in hand.
 */
package com.zendeno.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies the Sydatix image environment derived from the shared global API state.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SydatixImageModule_ProvideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory implements Factory<SydatixImageApiEnvironment> {
  // Queried once per get(). The factory keeps no copy of the environment it derives, so any reuse
  // of one environment across callers comes from how the component wraps this factory.
  private final Provider<GlobalApiState> globalApiStateProvider;

  public SydatixImageModule_ProvideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public SydatixImageApiEnvironment get() {
    return provideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_release(globalApiStateProvider.get());
  }

  public static SydatixImageModule_ProvideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new SydatixImageModule_ProvideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_releaseFactory(globalApiStateProvider);
  }

  public static SydatixImageApiEnvironment provideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_release(
      GlobalApiState globalApiState) {
    // checkNotNullFromProvides throws if the module returns null, so no consumer of the image
    // environment receives null through this binding.
    return Preconditions.checkNotNullFromProvides(SydatixImageModule.INSTANCE.provideApiEnvironment$postnord_private_8_53_2_70000296_2024_11_06_release(globalApiState));
  }
}
