/*
 * Builds RegisterPhoneViewModel instances for Dagger. get takes one value from each of four
 * providers and passes them to newInstance. The static create and newInstance let other code build
 * the factory or the ViewModel directly. The factory keeps nothing but its providers, so every get
 * call constructs a new ViewModel, and any sharing of dependencies depends on what each provider
 * returns.
 */
package com.zendeno.profile.registerdelegate.ui.phone;

import androidx.lifecycle.SavedStateHandle;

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
public final class RegisterPhoneViewModel_Factory implements Factory<RegisterPhoneViewModel> {
  /**
   * Providers are stored unresolved, so no dependency is created until get runs.
   */
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  /**
   * The SavedStateHandle is resolved per get call, like the other dependencies, rather than fixed
   * when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RegisterPhoneViewModel_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RegisterPhoneViewModel get() {
    // Each provider is queried once per call, in constructor parameter order, and no value is
    // cached between calls.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), iamDelegateRepositoryProvider.get(), preferencesProvider.get(), savedStateHandleProvider.get());
  }

  public static RegisterPhoneViewModel_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RegisterPhoneViewModel_Factory(encryptedPreferencesRepositoryProvider, iamDelegateRepositoryProvider, preferencesProvider, savedStateHandleProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller can build the ViewModel without any
   * Provider.
   */
  public static RegisterPhoneViewModel newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      IamDelegateRepository iamDelegateRepository, CommonPreferences preferences,
      SavedStateHandle savedStateHandle) {
    return new RegisterPhoneViewModel(encryptedPreferencesRepository, iamDelegateRepository, preferences, savedStateHandle);
  }
}
