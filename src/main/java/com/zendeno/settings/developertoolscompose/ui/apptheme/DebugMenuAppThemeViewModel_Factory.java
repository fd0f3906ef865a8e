/*
 * Builds DebugMenuAppThemeViewModel instances from one PreferencesRepository provider. The graph
 * obtains the factory through create, and each get call pulls a repository from the provider and
 * passes it to newInstance, which runs the view model constructor. newInstance can also be called
 * directly when a repository is already in hand.
 */
package com.zendeno.settings.developertoolscompose.ui.apptheme;

import com.zendeno.common.preferences.PreferencesRepository;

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
public final class DebugMenuAppThemeViewModel_Factory implements Factory<DebugMenuAppThemeViewModel> {
  // Set once in the constructor and queried again on every get call, so each view model receives
  // whatever the provider returns at that moment.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuAppThemeViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuAppThemeViewModel get() {
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuAppThemeViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuAppThemeViewModel_Factory(preferencesRepositoryProvider);
  }

  public static DebugMenuAppThemeViewModel newInstance(PreferencesRepository preferencesRepository) {
    return new DebugMenuAppThemeViewModel(preferencesRepository);
  }
}
