/*
 * Builds MapFilterStateHolder from CommonPreferences. The Singleton scope metadata lets the
 * component cache one holder, while this factory by itself makes a new one on each get call.
 */
package com.zendeno.map.findpostnordlocations;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class MapFilterStateHolder_Factory implements Factory<MapFilterStateHolder> {
  private final Provider<CommonPreferences> preferencesProvider;

  public MapFilterStateHolder_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MapFilterStateHolder get() {
    // The preferences provider is resolved on every call, and its result is passed straight to the
    // constructor through newInstance.
    return newInstance(preferencesProvider.get());
  }

  public static MapFilterStateHolder_Factory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new MapFilterStateHolder_Factory(preferencesProvider);
  }

  // Constructs the holder directly from a given preferences object without any provider, so
  // nothing here caches the result.
  public static MapFilterStateHolder newInstance(CommonPreferences preferences) {
    return new MapFilterStateHolder(preferences);
  }
}
