/*
 * Builds MapFilterViewModel instances for Dagger by taking a PreferencesRepository, a
 * CommonPreferences and a MapFilterStateHolder from the providers given at construction and
 * passing them to the view model's constructor. The providers are stored once and resolved again
 * on every get(). Whether these dependencies are shared therefore depends on how each provider is
 * bound, not on this factory.
 */
package com.zendeno.map.findpostnordlocations;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata names no scope, so nothing here caches the result and each get() constructs a
 * new MapFilterViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapFilterViewModel_Factory implements Factory<MapFilterViewModel> {
  // Providers are held instead of values, so constructing the factory resolves none of them.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<MapFilterStateHolder> mapFilterStateHolderProvider;

  public MapFilterViewModel_Factory(Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<MapFilterStateHolder> mapFilterStateHolderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.mapFilterStateHolderProvider = mapFilterStateHolderProvider;
  }

  @Override
  public MapFilterViewModel get() {
    // The providers are called left to right, and newInstance must receive the values in the order
    // MapFilterViewModel's constructor declares them.
    return newInstance(preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), mapFilterStateHolderProvider.get());
  }

  public static MapFilterViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<MapFilterStateHolder> mapFilterStateHolderProvider) {
    return new MapFilterViewModel_Factory(preferencesRepositoryProvider, commonPreferencesProvider, mapFilterStateHolderProvider);
  }

  // Static path that bypasses the providers, for a caller that already holds the three
  // dependencies; it makes no null checks of its own.
  public static MapFilterViewModel newInstance(PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences, MapFilterStateHolder mapFilterStateHolder) {
    return new MapFilterViewModel(preferencesRepository, commonPreferences, mapFilterStateHolder);
  }
}
