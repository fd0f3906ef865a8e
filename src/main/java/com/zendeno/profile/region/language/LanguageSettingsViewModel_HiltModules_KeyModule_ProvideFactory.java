/*
 * Supplies the Boolean key-set entry for LanguageSettingsViewModel by delegating to
 * KeyModule.provide(). The factory holds no state, so create() returns one shared instance kept in
 * InstanceHolder.
 */
package com.zendeno.profile.region.language;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("deprecation")
  public Boolean get() {
    return provide();
  }

  public static LanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  @SuppressWarnings("deprecation")
  public static boolean provide() {
    return LanguageSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built when InstanceHolder is first used. The JVM initializes the class once and
     * thread-safely, so no locking is needed.
     */
    private static final LanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    static LanguageSettingsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
