/*
 * Assembles GetStateUseCase from four collaborators: a RepositoryToStateUseCase, a
 * DorvelixRepository, an UpdateStateUseCase and a SavedStateHandle. Each is held as a Provider and
 * is resolved only when get() runs, then handed to newInstance in constructor order. create() and
 * the public constructor do the same wiring. newInstance lets callers pass objects they already
 * have, without providers.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

import androidx.lifecycle.SavedStateHandle;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetStateUseCase_Factory implements Factory<GetStateUseCase> {
  private final Provider<RepositoryToStateUseCase> repositoryToStateUseCaseProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<UpdateStateUseCase> updateStateUseCaseProvider;

  // Resolved per get() like the other three providers, so each use case receives whatever handle
  // the enclosing component supplies at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public GetStateUseCase_Factory(
      Provider<RepositoryToStateUseCase> repositoryToStateUseCaseProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<UpdateStateUseCase> updateStateUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryToStateUseCaseProvider = repositoryToStateUseCaseProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.updateStateUseCaseProvider = updateStateUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public GetStateUseCase get() {
    // Each of the four providers is asked once per call, in the constructor's parameter order.
    // Because all four types differ, passing them in the wrong order fails to compile instead of
    // wiring the wrong objects.
    return newInstance(repositoryToStateUseCaseProvider.get(), dorvelixRepositoryProvider.get(), updateStateUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static GetStateUseCase_Factory create(
      Provider<RepositoryToStateUseCase> repositoryToStateUseCaseProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<UpdateStateUseCase> updateStateUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new GetStateUseCase_Factory(repositoryToStateUseCaseProvider, dorvelixRepositoryProvider, updateStateUseCaseProvider, savedStateHandleProvider);
  }

  public static GetStateUseCase newInstance(RepositoryToStateUseCase repositoryToStateUseCase,
      DorvelixRepository dorvelixRepository, UpdateStateUseCase updateStateUseCase,
      SavedStateHandle savedStateHandle) {
    return new GetStateUseCase(repositoryToStateUseCase, dorvelixRepository, updateStateUseCase, savedStateHandle);
  }
}
