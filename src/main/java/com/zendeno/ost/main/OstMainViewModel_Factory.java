/*
 * Produces OstMainViewModel instances for Dagger from an OstPreferences provider and an
 * OstStateHolder provider. get() reads both and passes them to newInstance, which calls the
 * constructor with preferences first. No scope or qualifier is recorded in the metadata.
 */
package com.zendeno.ost.main;

import com.zendeno.ost.common.preferences.OstPreferences;
import com.zendeno.ost.common.stateholder.OstStateHolder;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstMainViewModel_Factory implements Factory<OstMainViewModel> {
  private final Provider<OstPreferences> preferencesProvider;

  private final Provider<OstStateHolder> stateHolderProvider;

  public OstMainViewModel_Factory(Provider<OstPreferences> preferencesProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public OstMainViewModel get() {
    // Both providers are asked again on each call, so whether instances are shared depends on
    // their bindings.
    return newInstance(preferencesProvider.get(), stateHolderProvider.get());
  }

  public static OstMainViewModel_Factory create(Provider<OstPreferences> preferencesProvider,
      Provider<OstStateHolder> stateHolderProvider) {
    return new OstMainViewModel_Factory(preferencesProvider, stateHolderProvider);
  }

  public static OstMainViewModel newInstance(OstPreferences preferences,
      OstStateHolder stateHolder) {
    return new OstMainViewModel(preferences, stateHolder);
  }
}
