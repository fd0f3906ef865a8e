/*
 * Builds IdentificationSuccessViewModel from an encrypted preferences repository and the common
 * preferences. get takes one value from each provider and passes both to newInstance, which only
 * calls the constructor; create only wraps the two providers.
 */
package com.zendeno.profile.nordelor.identificationSuccess;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IdentificationSuccessViewModel_Factory implements Factory<IdentificationSuccessViewModel> {
  /**
   * Providers are read on every get, so each ViewModel built receives whatever the bindings yield
   * at that moment.
   */
  private final Provider<EncryptedPreferencesRepository> repositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public IdentificationSuccessViewModel_Factory(
      Provider<EncryptedPreferencesRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IdentificationSuccessViewModel get() {
    // The repository goes first and the preferences second, matching the constructor's parameter
    // order.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static IdentificationSuccessViewModel_Factory create(
      Provider<EncryptedPreferencesRepository> repositoryProvider,
      Provider<CommonPreferences> preferencesProvider) {
    return new IdentificationSuccessViewModel_Factory(repositoryProvider, preferencesProvider);
  }

  public static IdentificationSuccessViewModel newInstance(
      EncryptedPreferencesRepository repository, CommonPreferences preferences) {
    return new IdentificationSuccessViewModel(repository, preferences);
  }
}
