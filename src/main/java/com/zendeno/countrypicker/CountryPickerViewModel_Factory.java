/*
 * Builds CountryPickerViewModel instances for Dagger. Each get() pulls a CommonPreferences from
 * the provider, so every view model receives whatever instance the provider supplies at that
 * moment. create() wraps a provider, and newInstance() builds a view model from preferences that
 * are already resolved.
 */
package com.zendeno.countrypicker;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  private final Provider<CommonPreferences> preferencesProvider;

  public CountryPickerViewModel_Factory(Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CountryPickerViewModel get() {
    // The provider is resolved here rather than in the constructor, so the preferences are fetched
    // once for each requested view model.
    return newInstance(preferencesProvider.get());
  }

  public static CountryPickerViewModel_Factory create(Provider<CommonPreferences> preferencesProvider) {
    return new CountryPickerViewModel_Factory(preferencesProvider);
  }

  public static CountryPickerViewModel newInstance(CommonPreferences preferences) {
    return new CountryPickerViewModel(preferences);
  }
}
