/*
 * Supplies the boolean marker contributed by OstProductViewModel_HiltModules.KeyModule. get() and
 * provide() both delegate to KeyModule.provide(), and create() returns one shared instance because
 * the factory holds no state.
 */
package com.zendeno.ost.productpreparationflow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@DaggerGenerated
@ScopeMetadata
public final class OstProductViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstProductViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstProductViewModel_HiltModules.KeyModule.provide();
  }

  // A holder class, so INSTANCE is built on the first create() call; class initialization makes
  // that build happen only once across threads.
  private static final class InstanceHolder {
    static final OstProductViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstProductViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
