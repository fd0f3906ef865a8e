/*
 * Supplies OstStateHolder to Dagger from a CommonPreferences provider: get() resolves the provider
 * and forwards to newInstance(), which calls the constructor.
 */
package com.zendeno.ost.common.stateholder;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstStateHolder_Factory implements Factory<OstStateHolder> {
  private final Provider<CommonPreferences> preferencesProvider;

  public OstStateHolder_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OstStateHolder get() {
    // No instance is kept here, so each call resolves the preferences again and builds a new state
    // holder, despite the singleton scope metadata.
    return newInstance(preferencesProvider.get());
  }

  public static OstStateHolder_Factory create(Provider<CommonPreferences> preferencesProvider) {
    return new OstStateHolder_Factory(preferencesProvider);
  }

  public static OstStateHolder newInstance(CommonPreferences preferences) {
    return new OstStateHolder(preferences);
  }
}
