/*
 * Wraps KeyModule.provide() in a Factory<Boolean> backed by one shared instance. The
 * activity-retained component reads the key-set entry for OstDkOrderListViewModel through it
 * without creating a factory per request.
 */
package com.zendeno.ost.orders.orderlistdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstDkOrderListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OstDkOrderListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OstDkOrderListViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is created lazily and thread-safely on the first create() call.
  private static final class InstanceHolder {
    private static final OstDkOrderListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OstDkOrderListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
