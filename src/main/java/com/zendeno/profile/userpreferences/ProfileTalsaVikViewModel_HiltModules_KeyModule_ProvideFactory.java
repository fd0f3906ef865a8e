/*
 * Supplies the key-set flag for ProfileTalsaVikViewModel by delegating to KeyModule.provide, which
 * returns true. The factory has no state, so create always returns the single instance in
 * InstanceHolder, which the nested holder class creates on first access.
 */
package com.zendeno.profile.userpreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ProfileTalsaVikViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileTalsaVikViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return ProfileTalsaVikViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final ProfileTalsaVikViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileTalsaVikViewModel_HiltModules_KeyModule_ProvideFactory();

    static ProfileTalsaVikViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
