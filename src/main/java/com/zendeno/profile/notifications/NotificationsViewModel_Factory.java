/*
 * Builds NotificationsViewModel from four dependencies: a coroutine scope, two preference sources
 * and a notification settings repository. get takes a value from each provider in constructor
 * order and passes them to newInstance, which calls the constructor directly. create only stores
 * the providers, so no dependency is resolved until get runs.
 */
package com.zendeno.profile.notifications;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.notifications.repository.GlobalNotificationSettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  // Providers are held instead of values so that dependencies are resolved on each get call rather
  // than when the factory is made.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<GlobalNotificationSettingsRepository> settingsRepositoryProvider;

  public NotificationsViewModel_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<GlobalNotificationSettingsRepository> settingsRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Each call resolves all four providers again, so every view model receives whatever instances
    // their bindings supply at that moment; argument order must match newInstance's parameters.
    return newInstance(coroutineScopeProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), settingsRepositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<GlobalNotificationSettingsRepository> settingsRepositoryProvider) {
    return new NotificationsViewModel_Factory(coroutineScopeProvider, preferencesRepositoryProvider, commonPreferencesProvider, settingsRepositoryProvider);
  }

  // Static, so a caller that already holds the four values can build the view model without a
  // factory instance.
  public static NotificationsViewModel newInstance(CoroutineScope coroutineScope,
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences,
      GlobalNotificationSettingsRepository settingsRepository) {
    return new NotificationsViewModel(coroutineScope, preferencesRepository, commonPreferences, settingsRepository);
  }
}
