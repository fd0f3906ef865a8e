/*
 * Builds AppearanceViewModel instances for Dagger. Each factory holds one Provider per constructor
 * dependency. get pulls a value from each provider and passes them to newInstance, which calls the
 * constructor.
 */
package com.zendeno.profile.appearance;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppearanceViewModel_Factory implements Factory<AppearanceViewModel> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public AppearanceViewModel_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public AppearanceViewModel get() {
    // Both providers are asked again on every call. Whether two ViewModels share the same
    // preferences objects therefore depends on those objects' own bindings. The arguments follow
    // the constructor's order.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get());
  }

  /**
   * Static creator used in place of the constructor; it only stores the providers and calls
   * neither.
   */
  public static AppearanceViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new AppearanceViewModel_Factory(commonPreferencesProvider, preferencesRepositoryProvider);
  }

  /**
   * Builds the ViewModel directly from ready values without going through any provider.
   */
  public static AppearanceViewModel newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository) {
    return new AppearanceViewModel(commonPreferences, preferencesRepository);
  }
}
