/*
 * Supplies the constant true for the overview view model's key-set entry by forwarding to
 * KeyModule.provide(). The factory has no dependencies or state, so one shared instance is kept in
 * a lazily loaded holder class and returned by every create() call.
 */
package com.zendeno.sydatix.relocate.overview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RelocateParcelOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RelocateParcelOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded only on first access, so the single instance is created on demand
    // without explicit locking.
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return RelocateParcelOverviewViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final RelocateParcelOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelocateParcelOverviewViewModel_HiltModules_KeyModule_ProvideFactory();

    static RelocateParcelOverviewViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
