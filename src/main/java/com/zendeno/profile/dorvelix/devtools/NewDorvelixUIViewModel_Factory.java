/*
 * Builds NewDorvelixUIViewModel for Dagger from two providers, one for PreferencesRepository and
 * one for CommonPreferences. get pulls a value from each provider per call and hands both to
 * newInstance, which calls the constructor directly. create and the static newInstance let other
 * code build the factory or a view model without going through get.
 */
package com.zendeno.profile.dorvelix.devtools;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NewDorvelixUIViewModel_Factory implements Factory<NewDorvelixUIViewModel> {
  private final Provider<PreferencesRepository> repositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public NewDorvelixUIViewModel_Factory(Provider<PreferencesRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NewDorvelixUIViewModel get() {
    // Arguments are fetched in constructor order, repository before preferences, and each call
    // returns a new view model.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static NewDorvelixUIViewModel_Factory create(
      Provider<PreferencesRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    return new NewDorvelixUIViewModel_Factory(repositoryProvider, preferencesProvider);
  }

  public static NewDorvelixUIViewModel newInstance(PreferencesRepository repository,
      CommonPreferences preferences) {
    return new NewDorvelixUIViewModel(repository, preferences);
  }
}
