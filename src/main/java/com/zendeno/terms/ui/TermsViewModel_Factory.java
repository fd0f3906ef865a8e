/*
 * Creates TermsViewModel instances from CommonPreferences, a JsonCacheRepository and the view
 * model's SavedStateHandle. No scope metadata is recorded, so each get() returns a new view model
 * built from fresh provider lookups. newInstance is the only place the constructor is called.
 * TermsViewModel_HiltModules maps this class key into Hilt's view model map.
 */
package com.zendeno.terms.ui;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.jsoncache.JsonCacheRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TermsViewModel_Factory implements Factory<TermsViewModel> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<JsonCacheRepository> repositoryProvider;

  /**
   * Bound per view model in Hilt's ViewModelComponent.
   */
  private final Provider<SavedStateHandle> handleProvider;

  public TermsViewModel_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<JsonCacheRepository> repositoryProvider, Provider<SavedStateHandle> handleProvider) {
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.handleProvider = handleProvider;
  }

  @Override
  public TermsViewModel get() {
    // Arguments follow the constructor order: preferences, repository, handle.
    return newInstance(preferencesProvider.get(), repositoryProvider.get(), handleProvider.get());
  }

  public static TermsViewModel_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<JsonCacheRepository> repositoryProvider, Provider<SavedStateHandle> handleProvider) {
    return new TermsViewModel_Factory(preferencesProvider, repositoryProvider, handleProvider);
  }

  public static TermsViewModel newInstance(CommonPreferences preferences,
      JsonCacheRepository repository, SavedStateHandle handle) {
    return new TermsViewModel(preferences, repository, handle);
  }
}
