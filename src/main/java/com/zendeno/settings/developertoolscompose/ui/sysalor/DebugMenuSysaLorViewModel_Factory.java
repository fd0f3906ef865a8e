/*
 * Builds DebugMenuSysaLorViewModel instances from one PreferencesRepository provider. create wraps
 * the provider in a new factory. Each get call then takes one repository from the provider and
 * passes it to newInstance, which calls the view model constructor. Callers that already hold a
 * repository can use newInstance directly.
 */
package com.zendeno.settings.developertoolscompose.ui.sysalor;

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
public final class DebugMenuSysaLorViewModel_Factory implements Factory<DebugMenuSysaLorViewModel> {
  // Assigned only in the constructor; get reads it again on each call, so every view model gets
  // the provider's current result.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuSysaLorViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuSysaLorViewModel get() {
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static DebugMenuSysaLorViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuSysaLorViewModel_Factory(preferencesRepositoryProvider);
  }

  public static DebugMenuSysaLorViewModel newInstance(
      PreferencesRepository preferencesRepository) {
    return new DebugMenuSysaLorViewModel(preferencesRepository);
  }
}
