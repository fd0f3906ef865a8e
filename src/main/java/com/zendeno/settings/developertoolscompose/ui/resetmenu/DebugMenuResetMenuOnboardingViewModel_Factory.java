/*
 * Builds DebugMenuResetMenuOnboardingViewModel instances from three providers. get() resolves the
 * application Context, the common preferences and the preferences repository, then passes them
 * through newInstance to the ViewModel constructor. create() builds the factory for the injection
 * graph. newInstance serves callers that already hold the dependencies.
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DebugMenuResetMenuOnboardingViewModel_Factory implements Factory<DebugMenuResetMenuOnboardingViewModel> {
  // The QualifierMetadata on this class names the ApplicationContext qualifier, so this provider
  // is bound to the application-wide Context, not to an Activity.
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuResetMenuOnboardingViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuResetMenuOnboardingViewModel get() {
    // Arguments follow the constructor's order: context, commonPreferences, preferencesRepository.
    // Each get() call produces a new ViewModel.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get());
  }

  public static DebugMenuResetMenuOnboardingViewModel_Factory create(
      Provider<Context> contextProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    // Returns a new factory on every call. Nothing is cached.
    return new DebugMenuResetMenuOnboardingViewModel_Factory(contextProvider, commonPreferencesProvider, preferencesRepositoryProvider);
  }

  public static DebugMenuResetMenuOnboardingViewModel newInstance(Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository) {
    return new DebugMenuResetMenuOnboardingViewModel(context, commonPreferences, preferencesRepository);
  }
}
