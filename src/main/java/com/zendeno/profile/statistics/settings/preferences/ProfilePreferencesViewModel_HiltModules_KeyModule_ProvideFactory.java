/*
 * Supplies the constant key-set entry from KeyModule as a Factory. One stateless instance is
 * shared through a lazily loaded holder class.
 */
package com.zendeno.profile.statistics.settings.preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ProfilePreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfilePreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every caller receives the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfilePreferencesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only on the first create call, which gives lazy, thread-safe
   * construction without locking.
   */
  private static final class InstanceHolder {
    private static final ProfilePreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfilePreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
