/*
 * Supplies the view model key string from KeyModule.provide as a Factory. One stateless instance
 * is shared through a holder class that loads lazily. provide throws NullPointerException if the
 * module returns null, so a missing key fails at the point of lookup.
 */
package com.zendeno.supportdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportDkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SupportDkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SupportDkViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class loads only on the first create call, which gives one thread-safe instance
  // without a lock.
  private static final class InstanceHolder {
    private static final SupportDkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportDkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
