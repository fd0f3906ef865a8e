/*
 * Supplies the key-set entry for IdentificationSuccessViewModel as a boxed Boolean by delegating
 * to KeyModule.provide. The factory holds no state, so create always returns one shared instance
 * kept in a holder class.
 */
package com.zendeno.profile.nordelor.identificationSuccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class IdentificationSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IdentificationSuccessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return IdentificationSuccessViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating the instance until create first runs, and class
   * initialization makes sure it is built only once, even across threads.
   */
  private abstract static class InstanceHolder {
    private static final IdentificationSuccessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IdentificationSuccessViewModel_HiltModules_KeyModule_ProvideFactory();

    static IdentificationSuccessViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
