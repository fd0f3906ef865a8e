/*
 * Supplies the key-set entry for SupportChatViewModel by delegating to KeyModule.provide(), which
 * always returns true. create() always returns one shared, stateless factory.
 */
package com.zendeno.supportchat.messaginginapp.ui;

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
public final class SupportChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result so it fits Factory<Boolean>.
    return provide();
  }

  // A single shared factory is enough because it holds no state.
  public static SupportChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to the module method, so changing the value there changes what every caller gets.
  public static boolean provide() {
    return SupportChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("ProtoForLoadIncorrectType")
    private static final SupportChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
