/*
 * Supplies the key-set entry for RelocateParcelConfirmationViewModel by delegating to
 * KeyModule.provide(), which returns true. The factory has no dependencies and no fields, so
 * create() returns one shared instance kept in the nested InstanceHolder class instead of
 * allocating a new factory.
 */
package com.zendeno.sydatix.relocate.confirmation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RelocateParcelConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result of provide() so that it satisfies Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static RelocateParcelConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return RelocateParcelConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder builds INSTANCE only when instance() is first called, and the JVM runs this
   * class initialization once, even if first calls happen concurrently.
   */
  private abstract static class InstanceHolder {
    private static final RelocateParcelConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelocateParcelConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();

    static RelocateParcelConfirmationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
