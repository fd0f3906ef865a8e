/*
 * Supplies MapStateHolder instances by passing the CommonPreferences value from its single
 * provider to the constructor. The singleton scope is recorded only as metadata, so each get
 * builds a new holder.
 */
package com.zendeno.map.repository;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
@QualifierMetadata
public final class MapStateHolder_Factory implements Factory<MapStateHolder> {
  private final Provider<CommonPreferences> preferencesProvider;

  public MapStateHolder_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MapStateHolder get() {
    // Resolves the preferences provider on every call, so no holder or preferences value is cached
    // here.
    return newInstance(preferencesProvider.get());
  }

  public static MapStateHolder_Factory create(Provider<CommonPreferences> preferencesProvider) {
    return new MapStateHolder_Factory(preferencesProvider);
  }

  public static MapStateHolder newInstance(CommonPreferences preferences) {
    return new MapStateHolder(preferences);
  }
}
