/*
 * Creates MigrateShipmentsDatabase22 objects for Dagger, each given the CommonPreferences that its
 * provider returns. create stores the provider and get resolves it before calling the constructor.
 * No scope is recorded above, so every call returns a separate migration.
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
public final class MigrateShipmentsDatabase22_Factory implements Factory<MigrateShipmentsDatabase22> {
  // Held as a provider so the preferences are only fetched when a migration is built.
  private final Provider<CommonPreferences> preferencesProvider;

  public MigrateShipmentsDatabase22_Factory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MigrateShipmentsDatabase22 get() {
    return newInstance(preferencesProvider.get());
  }

  public static MigrateShipmentsDatabase22_Factory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new MigrateShipmentsDatabase22_Factory(preferencesProvider);
  }

  // Builds the migration directly from preferences the caller supplies, bypassing the provider.
  public static MigrateShipmentsDatabase22 newInstance(CommonPreferences preferences) {
    return new MigrateShipmentsDatabase22(preferences);
  }
}
