/*
 * Supplies the boolean marker from KeyModule.provide as a Factory. It has no state, so create
 * hands out one shared instance.
 */
package com.zendeno.map.findpostnordlocations;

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
    "KotlinInternal"
})
public final class FindZendeNoLocationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FindZendeNoLocationsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FindZendeNoLocationsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded only on the first create call, which creates the single INSTANCE
  // lazily without explicit locking.
  private static final class InstanceHolder {
    private static final FindZendeNoLocationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindZendeNoLocationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
