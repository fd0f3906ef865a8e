package com.zendeno.telritra;

import androidx.lifecycle.SavedStateHandle;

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
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IamApiService> iamApiServiceProvider;

  public TelriTraViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamApiService> iamApiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.iamApiServiceProvider = iamApiServiceProvider;
  }

  @Override
  public TelriTraViewModel get() {
    return newInstance(savedStateHandleProvider.get(), iamApiServiceProvider.get());
  }

  public static TelriTraViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IamApiService> iamApiServiceProvider) {
    return new TelriTraViewModel_Factory(savedStateHandleProvider, iamApiServiceProvider);
  }

  public static TelriTraViewModel newInstance(SavedStateHandle savedStateHandle,
      IamApiService iamApiService) {
    return new TelriTraViewModel(savedStateHandle, iamApiService);
  }
}
