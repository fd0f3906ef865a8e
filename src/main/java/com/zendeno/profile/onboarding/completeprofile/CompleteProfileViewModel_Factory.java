/*
 * Builds CompleteProfileViewModel for Dagger from three dependencies: the delegate repository, the
 * encrypted preferences repository and common preferences. Providers are stored rather than
 * values, so every get pulls a value from each provider and constructs a new view model.
 * newInstance is the plain constructor call, shared by get and by any caller that already holds
 * the values. The empty ScopeMetadata marks the binding as unscoped, so this factory caches
 * nothing.
 */
package com.zendeno.profile.onboarding.completeprofile;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CompleteProfileViewModel_Factory implements Factory<CompleteProfileViewModel> {
  /**
   * Together with the next two fields, fixed at construction and read on every get.
   */
  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public CompleteProfileViewModel_Factory(Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public CompleteProfileViewModel get() {
    // Fetches arguments in the constructor's parameter order; each call returns a new view model,
    // so any reuse is up to whoever keeps the result.
    return newInstance(iamDelegateRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Static entry point that stores the providers without resolving them, so building the factory
   * triggers no dependency creation.
   */
  public static CompleteProfileViewModel_Factory create(
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new CompleteProfileViewModel_Factory(iamDelegateRepositoryProvider, encryptedPreferencesRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * wrapping them in providers.
   */
  public static CompleteProfileViewModel newInstance(IamDelegateRepository iamDelegateRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      CommonPreferences commonPreferences) {
    return new CompleteProfileViewModel(iamDelegateRepository, encryptedPreferencesRepository, commonPreferences);
  }
}
