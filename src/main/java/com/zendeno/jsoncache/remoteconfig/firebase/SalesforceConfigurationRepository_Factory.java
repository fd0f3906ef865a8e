/*
 * Supplies SalesforceConfigurationRepository to Dagger from a PreferencesRepository provider and a
 * CommonPreferences provider. get() resolves both on every call and forwards them to newInstance,
 * which invokes the constructor. No instance is kept here, so reuse depends on the singleton scope
 * applied by the surrounding component.
 */
package com.zendeno.jsoncache.remoteconfig.firebase;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata is empty, so both dependencies come from their unqualified bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SalesforceConfigurationRepository_Factory implements Factory<SalesforceConfigurationRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public SalesforceConfigurationRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public SalesforceConfigurationRepository get() {
    // Preferences repository first, common preferences second, matching the constructor signature
    // used in newInstance.
    return newInstance(preferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static SalesforceConfigurationRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new SalesforceConfigurationRepository_Factory(preferencesRepositoryProvider, commonPreferencesProvider);
  }

  public static SalesforceConfigurationRepository newInstance(
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences) {
    return new SalesforceConfigurationRepository(preferencesRepository, commonPreferences);
  }
}
