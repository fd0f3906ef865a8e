/*
 * Supplies ChatStatusViewModel's key-set entry for Hilt through one shared, stateless factory.
 * get() boxes the result of static provide(), which returns
 * ChatStatusViewModel_HiltModules.KeyModule.provide(), and that is always true.
 */
package com.zendeno.supportchat.chat.status;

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
    "KotlinInternalInJava",
    "cast"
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
    return ChatStatusViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder only on the first create() call, so the single instance is
  // built lazily and thread-safely without locks.
  private abstract static class InstanceHolder {
    private static final ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
