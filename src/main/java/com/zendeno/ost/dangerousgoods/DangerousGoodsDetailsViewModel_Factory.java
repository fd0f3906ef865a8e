/*
 * Builds DangerousGoodsDetailsViewModel from a single DangerousGoodsStateHolder, which is resolved
 * through its Provider each time get() runs. newInstance() makes the constructor call and can be
 * used directly when a holder is already at hand.
 */
package com.zendeno.ost.dangerousgoods;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() returns a new view model. Whether the holder it receives is
 * shared depends on that holder's own binding, whose factory records a Singleton scope.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DangerousGoodsDetailsViewModel_Factory implements Factory<DangerousGoodsDetailsViewModel> {
  private final Provider<DangerousGoodsStateHolder> stateHolderProvider;

  public DangerousGoodsDetailsViewModel_Factory(
      Provider<DangerousGoodsStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public DangerousGoodsDetailsViewModel get() {
    return newInstance(stateHolderProvider.get());
  }

  public static DangerousGoodsDetailsViewModel_Factory create(
      Provider<DangerousGoodsStateHolder> stateHolderProvider) {
    return new DangerousGoodsDetailsViewModel_Factory(stateHolderProvider);
  }

  public static DangerousGoodsDetailsViewModel newInstance(
      DangerousGoodsStateHolder stateHolder) {
    return new DangerousGoodsDetailsViewModel(stateHolder);
  }
}
