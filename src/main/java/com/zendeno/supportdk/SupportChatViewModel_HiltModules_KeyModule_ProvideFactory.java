package com.zendeno.supportdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Carries the KeySet qualifier so this key is added to Hilt's view model key set rather than
 * bound as a plain Boolean.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SupportChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupportChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one shared instance is reused and created lazily on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Throws if the module method ever returns null, since Dagger bindings must not be null.
    return Preconditions.checkNotNullFromProvides(SupportChatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SupportChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
