/*
 * Supplies AppThemeRepository instances through Dagger's Factory interface. On every get call it
 * draws one CommonPreferences, one PreferencesRepository and one RemoteConfigRepository from its
 * three providers. The factory keeps no built instance, so the singleton scope recorded in its
 * annotation is not applied here, and each get constructs a fresh repository.
 */
package com.zendeno.common.apptheme;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppThemeRepository_Factory implements Factory<AppThemeRepository> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public AppThemeRepository_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public AppThemeRepository get() {
    // Providers are queried in constructor parameter order, so all three dependencies are resolved
    // before the repository exists.
    return newInstance(commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static AppThemeRepository_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new AppThemeRepository_Factory(commonPreferencesProvider, preferencesRepositoryProvider, remoteConfigRepositoryProvider);
  }

  /**
   * Lets code that already holds the three dependencies build a repository without providers; get
   * delegates here, so both paths share one constructor call.
   */
  public static AppThemeRepository newInstance(CommonPreferences commonPreferences,
      PreferencesRepository preferencesRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new AppThemeRepository(commonPreferences, preferencesRepository, remoteConfigRepository);
  }
}
