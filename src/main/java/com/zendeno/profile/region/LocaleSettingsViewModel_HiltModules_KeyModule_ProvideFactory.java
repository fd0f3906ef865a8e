/*
 * Factory for KeyModule's boolean key-set entry. It shares one instance and always yields true by
 * delegating to KeyModule.provide.
 */
package com.zendeno.profile.region;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocaleSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide into a Boolean to satisfy Factory.
    return provide();
  }

  public static LocaleSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one instance held by InstanceHolder. Because the JVM initializes that class on
    // first access, the instance is created lazily and created once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocaleSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final LocaleSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocaleSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
