/*
 * Exposes KeyModule.provide as a Dagger factory returning a boxed Boolean, with one shared
 * instance created lazily through a holder class.
 */
package com.zendeno.profile.statistics.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller can share the single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileSettingsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder only on the first call to create, which gives lazy,
  // thread-safe creation without locking.
  private static final class InstanceHolder {
    private static final ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
