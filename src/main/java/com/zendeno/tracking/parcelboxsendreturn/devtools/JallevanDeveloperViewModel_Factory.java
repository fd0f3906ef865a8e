/*
 * Builds JallevanDeveloperViewModel from a PreferencesRepository provider. get reads the provider
 * on each call and hands the value to newInstance, the one place that calls the view model's
 * constructor. create is a static shorthand for the constructor, which only stores the provider.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools;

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
    "KotlinInternalInJava",
})
public final class JallevanDeveloperViewModel_Factory implements Factory<JallevanDeveloperViewModel> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public JallevanDeveloperViewModel_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public JallevanDeveloperViewModel get() {
    // Each call makes a new view model, so how long one lives is decided by whoever calls get.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static JallevanDeveloperViewModel_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new JallevanDeveloperViewModel_Factory(preferencesRepositoryProvider);
  }

  public static JallevanDeveloperViewModel newInstance(
      PreferencesRepository preferencesRepository) {
    return new JallevanDeveloperViewModel(preferencesRepository);
  }
}
