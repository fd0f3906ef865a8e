/*
 * Exposes the key-set entry for RetryRegisteringDelegateViewModel as a Dagger Factory. get and the
 * static provide both return KeyModule.provide(). create always returns the same instance, held in
 * a nested class.
 */
package com.zendeno.profile.registerdelegate.ui.retry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RetryRegisteringDelegateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RetryRegisteringDelegateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RetryRegisteringDelegateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE once, on the first call to create, so create needs no lock.
   */
  private abstract static class InstanceHolder {
    private static final RetryRegisteringDelegateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetryRegisteringDelegateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
