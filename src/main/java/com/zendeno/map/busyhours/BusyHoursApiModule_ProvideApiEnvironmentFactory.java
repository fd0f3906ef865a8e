/*
 * Supplies BusyHoursApiModule.BusyHoursApiEnvironment by passing CommonPreferences to
 * provideApiEnvironment on the module's INSTANCE. The resulting environment is an input to both
 * the OkHttp client factory and the Retrofit factory in this package. Singleton scope lets the
 * component compute it once and reuse it.
 */
package com.zendeno.map.busyhours;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class BusyHoursApiModule_ProvideApiEnvironmentFactory implements Factory<BusyHoursApiModule.BusyHoursApiEnvironment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public BusyHoursApiModule_ProvideApiEnvironmentFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public BusyHoursApiModule.BusyHoursApiEnvironment get() {
    return provideApiEnvironment(commonPreferencesProvider.get());
  }

  public static BusyHoursApiModule_ProvideApiEnvironmentFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new BusyHoursApiModule_ProvideApiEnvironmentFactory(commonPreferencesProvider);
  }

  public static BusyHoursApiModule.BusyHoursApiEnvironment provideApiEnvironment(
      CommonPreferences commonPreferences) {
    // If the module returns null, an exception is thrown here, so no null environment enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(BusyHoursApiModule.INSTANCE.provideApiEnvironment(commonPreferences));
  }
}
