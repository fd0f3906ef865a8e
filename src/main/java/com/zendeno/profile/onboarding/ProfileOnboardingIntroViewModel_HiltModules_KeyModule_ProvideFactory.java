/*
 * Supplies Dagger with the key-set entry for ProfileOnboardingIntroViewModel: get and the static
 * provide both delegate to KeyModule.provide, and create returns one shared instance that holds no
 * state.
 */
package com.zendeno.profile.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ProfileOnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide, since Factory must return an object type.
    return provide();
  }

  public static ProfileOnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return ProfileOnboardingIntroViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE only when instance() first touches this class, and its
   * class initialization makes that lazy and thread-safe without a lock.
   */
  private abstract static class InstanceHolder {
    private static final ProfileOnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileOnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory();

    static ProfileOnboardingIntroViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
