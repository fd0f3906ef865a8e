/*
 * Builds ProfilePreferencesViewModel from four providers. get resolves every provider and calls
 * newInstance, which forwards the values to the view model's constructor in its parameter order.
 * create and the constructor only store providers, so nothing is resolved until get runs.
 */
package com.zendeno.profile.statistics.settings.preferences;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ProfilePreferencesViewModel_Factory implements Factory<ProfilePreferencesViewModel> {
  /**
   * One provider per constructor dependency, kept in the same order as the view model's
   * constructor parameters.
   */
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LevelUpRepository> levelUpRepositoryProvider;

  private final Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider;

  public ProfilePreferencesViewModel_Factory(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.levelUpRepositoryProvider = levelUpRepositoryProvider;
    this.talsaVikRemoteConfigRepositoryProvider = talsaVikRemoteConfigRepositoryProvider;
  }

  @Override
  public ProfilePreferencesViewModel get() {
    // Every call resolves all four providers again and returns a new view model. Caching, if any,
    // comes from the view-model store that calls this, not from this factory.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), levelUpRepositoryProvider.get(), talsaVikRemoteConfigRepositoryProvider.get());
  }

  public static ProfilePreferencesViewModel_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LevelUpRepository> levelUpRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider) {
    // Same as the constructor, offered as a static factory for wiring code.
    return new ProfilePreferencesViewModel_Factory(commonPreferencesProvider, preferencesRepositoryProvider, levelUpRepositoryProvider, talsaVikRemoteConfigRepositoryProvider);
  }

  public static ProfilePreferencesViewModel newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository, LevelUpRepository levelUpRepository,
      TalsaVikRemoteConfigRepository talsaVikRemoteConfigRepository) {
    // Lets callers that already hold resolved dependencies build the view model without providers.
    return new ProfilePreferencesViewModel(commonPreferences, preferencesRepository, levelUpRepository, talsaVikRemoteConfigRepository);
  }
}
