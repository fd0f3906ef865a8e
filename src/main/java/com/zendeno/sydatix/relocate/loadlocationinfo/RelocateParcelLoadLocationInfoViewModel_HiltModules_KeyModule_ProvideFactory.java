/*
 * Returns the key-set entry for RelocateParcelLoadLocationInfoViewModel by calling
 * KeyModule.provide(), which yields true. The factory needs no inputs and holds no state. For that
 * reason create() always returns the same instance, kept in the nested InstanceHolder class.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RelocateParcelLoadLocationInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Autoboxes the primitive from provide() to match Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the shared instance rather than allocating a new factory on each call.
   */
  public static RelocateParcelLoadLocationInfoViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return RelocateParcelLoadLocationInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when this nested class is first initialized, on the first call to
   * instance(), and the JVM performs that initialization only once.
   */
  private abstract static class InstanceHolder {
    private static final RelocateParcelLoadLocationInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelocateParcelLoadLocationInfoViewModel_HiltModules_KeyModule_ProvideFactory();

    static RelocateParcelLoadLocationInfoViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
