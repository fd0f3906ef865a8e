/*
 * Builds DebugMenuDangerZoneViewModel instances from three providers: CommonPreferences,
 * PreferencesRepository and DevRepository. The graph calls create to obtain the factory. Each get
 * call then pulls one value from each provider and hands them to newInstance, which calls the view
 * model constructor with the same argument order. newInstance also lets callers build the view
 * model from dependencies they already hold.
 */
package com.zendeno.settings.developertoolscompose.ui.dangerzone;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.settings.developertoolscompose.DevRepository;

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
public final class DebugMenuDangerZoneViewModel_Factory implements Factory<DebugMenuDangerZoneViewModel> {
  // Like the two provider fields below, this is set only in the constructor and read on every get
  // call.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<DevRepository> devRepositoryProvider;

  public DebugMenuDangerZoneViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DevRepository> devRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.devRepositoryProvider = devRepositoryProvider;
  }

  @Override
  public DebugMenuDangerZoneViewModel get() {
    // The providers are read left to right, so CommonPreferences is requested before
    // PreferencesRepository and DevRepository. The three parameter types are distinct, so swapping
    // arguments here would fail to compile rather than misroute a dependency.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), devRepositoryProvider.get());
  }

  public static DebugMenuDangerZoneViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DevRepository> devRepositoryProvider) {
    return new DebugMenuDangerZoneViewModel_Factory(commonPreferencesProvider, preferencesRepositoryProvider, devRepositoryProvider);
  }

  // Passes its three arguments unchanged and in the same order to the constructor.
  public static DebugMenuDangerZoneViewModel newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository, DevRepository devRepository) {
    return new DebugMenuDangerZoneViewModel(commonPreferences, preferencesRepository, devRepository);
  }
}
