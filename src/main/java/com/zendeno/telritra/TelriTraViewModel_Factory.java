/*
 * Builds TelriTraViewModel instances for the dependency graph. create stores four providers. Each
 * get call asks every provider for one value and passes the four values to newInstance, which
 * calls the constructor. newInstance can also be called directly with ready values, which skips
 * the providers.
 */
package com.zendeno.telritra;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.iam.api.IamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for TelriTraViewModel (written as Dagger writes it for an unscoped @Inject constructor).
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TelriTraViewModel_Factory implements Factory<TelriTraViewModel> {
  /**
   * The providers are kept unresolved, so no dependency is obtained until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IamApiService> iamApiServiceProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider;

  public TelriTraViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamApiService> iamApiServiceProvider, Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.iamApiServiceProvider = iamApiServiceProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.encryptedPreferencesProvider = encryptedPreferencesProvider;
  }

  @Override
  public TelriTraViewModel get() {
    // The argument order must match newInstance's parameters. Each call builds a new view model;
    // nothing is cached here.
    return newInstance(savedStateHandleProvider.get(), iamApiServiceProvider.get(), iamRepositoryProvider.get(), encryptedPreferencesProvider.get());
  }

  public static TelriTraViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamApiService> iamApiServiceProvider, Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesProvider) {
    // Each create call returns a new factory, unlike the key factory, which hands out one shared
    // instance.
    return new TelriTraViewModel_Factory(savedStateHandleProvider, iamApiServiceProvider, iamRepositoryProvider, encryptedPreferencesProvider);
  }

  public static TelriTraViewModel newInstance(SavedStateHandle savedStateHandle,
      IamApiService iamApiService, IamRepository iamRepository,
      EncryptedPreferencesRepository encryptedPreferences) {
    // The parameter order mirrors the constructor's, so reordering the constructor's parameters
    // needs the same change here and in get.
    return new TelriTraViewModel(savedStateHandle, iamApiService, iamRepository, encryptedPreferences);
  }
}
