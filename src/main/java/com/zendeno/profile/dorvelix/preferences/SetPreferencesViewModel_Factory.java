/*
 * Builds SetPreferencesViewModel instances for Dagger from six providers: a SavedStateHandle, four
 * use cases and the Dorvelix repository. The factory stores the providers rather than their
 * values. On each get it draws one value from every provider and passes them, in a fixed order, to
 * newInstance, which calls the view model constructor. create is the static way to wire the
 * providers. newInstance can also be called directly with values that are already built.
 */
package com.zendeno.profile.dorvelix.preferences;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.profile.dorvelix.preferences.domain.ChangeAgreementUseCase;
import com.zendeno.profile.dorvelix.preferences.domain.GetStateUseCase;
import com.zendeno.profile.dorvelix.preferences.domain.SignAgreementUseCase;
import com.zendeno.profile.dorvelix.preferences.domain.UpdateStateUseCase;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;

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
    "rawtypes"
})
public final class SetPreferencesViewModel_Factory implements Factory<SetPreferencesViewModel> {
  // Holding the provider rather than the handle means each get can obtain the handle that belongs
  // to the view model being created.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UpdateStateUseCase> updateStateUseCaseProvider;

  private final Provider<GetStateUseCase> getStateUseCaseProvider;

  private final Provider<SignAgreementUseCase> signAgreementUseCaseProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<ChangeAgreementUseCase> changeAgreementUseCaseProvider;

  public SetPreferencesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateStateUseCase> updateStateUseCaseProvider,
      Provider<GetStateUseCase> getStateUseCaseProvider,
      Provider<SignAgreementUseCase> signAgreementUseCaseProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<ChangeAgreementUseCase> changeAgreementUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.updateStateUseCaseProvider = updateStateUseCaseProvider;
    this.getStateUseCaseProvider = getStateUseCaseProvider;
    this.signAgreementUseCaseProvider = signAgreementUseCaseProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.changeAgreementUseCaseProvider = changeAgreementUseCaseProvider;
  }

  @Override
  public SetPreferencesViewModel get() {
    // The provider order here must match the constructor's parameter order. Every call builds a
    // new view model with no caching, so reuse is left to whoever calls get.
    return newInstance(savedStateHandleProvider.get(), updateStateUseCaseProvider.get(), getStateUseCaseProvider.get(), signAgreementUseCaseProvider.get(), dorvelixRepositoryProvider.get(), changeAgreementUseCaseProvider.get());
  }

  // This only stores the providers; nothing is resolved until get is called.
  public static SetPreferencesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UpdateStateUseCase> updateStateUseCaseProvider,
      Provider<GetStateUseCase> getStateUseCaseProvider,
      Provider<SignAgreementUseCase> signAgreementUseCaseProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<ChangeAgreementUseCase> changeAgreementUseCaseProvider) {
    return new SetPreferencesViewModel_Factory(savedStateHandleProvider, updateStateUseCaseProvider, getStateUseCaseProvider, signAgreementUseCaseProvider, dorvelixRepositoryProvider, changeAgreementUseCaseProvider);
  }

  // The argument order matches the constructor: saved state, update-state use case, get-state use
  // case, sign-agreement use case, repository, change-agreement use case.
  public static SetPreferencesViewModel newInstance(SavedStateHandle savedStateHandle,
      UpdateStateUseCase updateStateUseCase, GetStateUseCase getStateUseCase,
      SignAgreementUseCase signAgreementUseCase, DorvelixRepository dorvelixRepository,
      ChangeAgreementUseCase changeAgreementUseCase) {
    return new SetPreferencesViewModel(savedStateHandle, updateStateUseCase, getStateUseCase, signAgreementUseCase, dorvelixRepository, changeAgreementUseCase);
  }
}
