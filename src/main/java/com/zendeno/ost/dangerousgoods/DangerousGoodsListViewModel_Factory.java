/*
 * Builds DangerousGoodsListViewModel from the common preferences and a DangerousGoodsStateHolder.
 * Each dependency is held as a Provider and resolved anew whenever get() runs, and newInstance()
 * makes the constructor call.
 */
package com.zendeno.ost.dangerousgoods;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope recorded and no cache in get(), every call yields a separate view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DangerousGoodsListViewModel_Factory implements Factory<DangerousGoodsListViewModel> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<DangerousGoodsStateHolder> stateHolderProvider;

  public DangerousGoodsListViewModel_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<DangerousGoodsStateHolder> stateHolderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public DangerousGoodsListViewModel get() {
    // Preferences are asked for before the state holder, matching the constructor's parameter
    // order. An exception from the first provider means the second is never asked.
    return newInstance(preferencesProvider.get(), stateHolderProvider.get());
  }

  public static DangerousGoodsListViewModel_Factory create(
      Provider<CommonPreferences> preferencesProvider,
      Provider<DangerousGoodsStateHolder> stateHolderProvider) {
    return new DangerousGoodsListViewModel_Factory(preferencesProvider, stateHolderProvider);
  }

  // Plain constructor call for callers that already hold both dependencies, bypassing the
  // providers.
  public static DangerousGoodsListViewModel newInstance(CommonPreferences preferences,
      DangerousGoodsStateHolder stateHolder) {
    return new DangerousGoodsListViewModel(preferences, stateHolder);
  }
}
