/*
 * Supplies the key-set marker for DorvaFenViewModel by delegating to KeyModule.provide. The
 * factory has no state, so one shared instance serves every caller of create.
 */
package com.zendeno.profile.region.country;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DorvaFenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DorvaFenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DorvaFenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first reads it, and class
   * initialization builds it only once.
   */
  private static final class InstanceHolder {
    private static final DorvaFenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DorvaFenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
