/*
 * Adapts KeyModule.provide() to a Factory<Boolean>. get() and the static provide() both forward to
 * that method, which returns true. Because nothing varies per instance, create() shares one
 * object.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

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
public final class DebugMenuInAppMessagingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuInAppMessagingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always the same instance, since the factory has no state to configure.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuInAppMessagingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built the first time create() loads this holder. One-time class initialization means
     * concurrent callers receive the same object.
     */
    private static final DebugMenuInAppMessagingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuInAppMessagingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
