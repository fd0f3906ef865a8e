/*
 * Builds RegisterDelegateValidateOtpViewModel from a RefreshRepository provider and an
 * IamDelegateRepository provider. The constructor or create() stores both providers, get() draws
 * one value from each, and newInstance() passes them to the view model constructor in that order.
 */
package com.zendeno.profile.registerdelegate.ui.otp;

import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;
import com.zendeno.syncer.RefreshRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata names FragmentScoped, but this class stores no instance, so every get() still
 * constructs a new view model.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class RegisterDelegateValidateOtpViewModel_Factory implements Factory<RegisterDelegateValidateOtpViewModel> {
  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  public RegisterDelegateValidateOtpViewModel_Factory(
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider) {
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
  }

  @Override
  public RegisterDelegateValidateOtpViewModel get() {
    // The refresh repository comes first and the delegate repository second, matching
    // newInstance()'s parameter order.
    return newInstance(refreshRepositoryProvider.get(), iamDelegateRepositoryProvider.get());
  }

  public static RegisterDelegateValidateOtpViewModel_Factory create(
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider) {
    return new RegisterDelegateValidateOtpViewModel_Factory(refreshRepositoryProvider, iamDelegateRepositoryProvider);
  }

  /**
   * Usable without providers when both repositories are already at hand.
   */
  public static RegisterDelegateValidateOtpViewModel newInstance(
      RefreshRepository refreshRepository, IamDelegateRepository iamDelegateRepository) {
    return new RegisterDelegateValidateOtpViewModel(refreshRepository, iamDelegateRepository);
  }
}
