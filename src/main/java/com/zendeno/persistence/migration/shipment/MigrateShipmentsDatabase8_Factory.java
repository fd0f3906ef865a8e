/*
 * Creates MigrateShipmentsDatabase8 objects for Dagger, each given the CommonPreferences that its
 * provider returns. create keeps the provider and get resolves it and calls the constructor. No
 * scope is recorded above, so every get returns a new migration.
 */
package com.zendeno.persistence.migration.shipment;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrateShipmentsDatabase8_Factory implements Factory<MigrateShipmentsDatabase8> {
  // The preferences stay unresolved until get runs, and this provider is asked again on each call.
  private final Provider<CommonPreferences> preferencesProvider;

  public MigrateShipmentsDatabase8_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MigrateShipmentsDatabase8 get() {
    return newInstance(preferencesProvider.get());
  }

  public static MigrateShipmentsDatabase8_Factory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new MigrateShipmentsDatabase8_Factory(preferencesProvider);
  }

  // Builds the migration from preferences the caller already holds, with no provider.
  public static MigrateShipmentsDatabase8 newInstance(CommonPreferences preferences) {
    return new MigrateShipmentsDatabase8(preferences);
  }
}
