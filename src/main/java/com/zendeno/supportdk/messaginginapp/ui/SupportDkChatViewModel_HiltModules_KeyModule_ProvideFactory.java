/*
 * Exposes the key string from SupportDkChatViewModel_HiltModules.KeyModule as a stateless
 * Factory<String>. Because it keeps no state, create always returns one shared instance.
 */
package com.zendeno.supportdk.messaginginapp.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SupportDkChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    // Throws if the module method returned null. The module returns a constant, so this check
    // never fails and the key set never receives null.
    return Preconditions.checkNotNullFromProvides(SupportDkChatViewModel_HiltModules.KeyModule.provide());
  }

  // The single instance is built when InstanceHolder is first initialized, on the first create
  // call. The JVM runs that initialization only once.
  private abstract static class InstanceHolder {
    private static final SupportDkChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportDkChatViewModel_HiltModules_KeyModule_ProvideFactory();

    static SupportDkChatViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
