/*
 * Builds DorvelixSignupViewModel instances for injection from five providers held as fields.
 * Callers get a factory through create or the constructor, and each get call pulls one value from
 * every provider in the constructor's argument order and passes them to newInstance, which calls
 * the view model constructor directly. The factory holds no state besides the providers, so one
 * factory can serve any number of get calls.
 */
package com.zendeno.profile.dorvelix.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.profile.AgreementsRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixAccessTokenRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Creates DorvelixSignupViewModel; the SavedStateHandle comes from the view model component,
 * so each view model gets its own.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DorvelixSignupViewModel_Factory implements Factory<DorvelixSignupViewModel> {
  /**
   * Providers are stored rather than resolved at construction, so no dependency is fetched until
   * get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<DorvelixAccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<AgreementsRepository> agreementsRepositoryProvider;

  private final Provider<RefreshRepositoryImpl> refreshRepositoryProvider;

  public DorvelixSignupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<DorvelixAccessTokenRepository> accessTokenRepositoryProvider,
      Provider<AgreementsRepository> agreementsRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.agreementsRepositoryProvider = agreementsRepositoryProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  @Override
  public DorvelixSignupViewModel get() {
    // Each call resolves all five providers again, and newInstance always uses new, so two get
    // calls give two distinct view models even when a provider hands back a shared object.
    return newInstance(savedStateHandleProvider.get(), loginUseCaseProvider.get(), accessTokenRepositoryProvider.get(), agreementsRepositoryProvider.get(), refreshRepositoryProvider.get());
  }

  /**
   * Does the same as the public constructor; neither resolves any provider.
   */
  public static DorvelixSignupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<DorvelixAccessTokenRepository> accessTokenRepositoryProvider,
      Provider<AgreementsRepository> agreementsRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    return new DorvelixSignupViewModel_Factory(savedStateHandleProvider, loginUseCaseProvider, accessTokenRepositoryProvider, agreementsRepositoryProvider, refreshRepositoryProvider);
  }

  /**
   * Lets code that already holds the five dependencies build the view model without providers; the
   * arguments go to the constructor in the same order.
   */
  public static DorvelixSignupViewModel newInstance(SavedStateHandle savedStateHandle,
      LoginUseCase loginUseCase, DorvelixAccessTokenRepository accessTokenRepository,
      AgreementsRepository agreementsRepository, RefreshRepositoryImpl refreshRepository) {
    return new DorvelixSignupViewModel(savedStateHandle, loginUseCase, accessTokenRepository, agreementsRepository, refreshRepository);
  }
}
