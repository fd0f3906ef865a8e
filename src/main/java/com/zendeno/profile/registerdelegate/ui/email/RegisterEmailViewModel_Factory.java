/*
 * Builds RegisterEmailViewModel from three providers. The constructor or create() stores them, and
 * every get() pulls one value from each provider and passes them to newInstance() in a fixed
 * order: preferences, delegate repository, saved state handle. The factory keeps no instance, so
 * each get() yields a new view model. Callers that already hold all three values can call
 * newInstance() directly and skip the providers.
 */
package com.zendeno.profile.registerdelegate.ui.email;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterEmailViewModel_Factory implements Factory<RegisterEmailViewModel> {
  private final Provider<EncryptedPreferencesRepository> preferencesProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RegisterEmailViewModel_Factory(
      Provider<EncryptedPreferencesRepository> preferencesProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.preferencesProvider = preferencesProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RegisterEmailViewModel get() {
    // Each provider is asked on every call, so the SavedStateHandle is whatever its provider
    // returns at that moment rather than something captured at construction.
    return newInstance(preferencesProvider.get(), iamDelegateRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static RegisterEmailViewModel_Factory create(
      Provider<EncryptedPreferencesRepository> preferencesProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RegisterEmailViewModel_Factory(preferencesProvider, iamDelegateRepositoryProvider, savedStateHandleProvider);
  }

  public static RegisterEmailViewModel newInstance(EncryptedPreferencesRepository preferences,
      IamDelegateRepository iamDelegateRepository, SavedStateHandle savedStateHandle) {
    return new RegisterEmailViewModel(preferences, iamDelegateRepository, savedStateHandle);
  }
}
