/*
 * Supplies the key-set entry for ChatStatusViewModel by calling KeyModule.provide and passing the
 * result through checkNotNullFromProvides. create always returns the one shared instance from
 * InstanceHolder, since the factory has no state.
 */
package com.zendeno.supportdk.chat.status;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton factory for the view model key; it has no dependencies, so one shared instance
 * serves all callers.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The boolean is boxed for the null check and unboxed again on return, so this check cannot
    // fail for a primitive value.
    return Preconditions.checkNotNullFromProvides(ChatStatusViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM creates INSTANCE the first time InstanceHolder is used and runs class initialization
  // only once, even with concurrent callers.
  private static final class InstanceHolder {
    private static final ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
