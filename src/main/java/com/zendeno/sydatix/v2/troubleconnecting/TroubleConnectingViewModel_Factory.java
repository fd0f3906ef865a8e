/*
 * Builds TroubleConnectingViewModel instances from the ObletiaWrapperManager, a SavedStateHandle
 * and a SydaTixRepositoryProvider. No scope is recorded, so every get() returns a new view model.
 * TroubleConnectingViewModel_HiltModules registers the class under a class key so Hilt's view
 * model support can find it. SavedStateHandle is bound in Hilt's ViewModelComponent, so the handle
 * belongs to the view model being created.
 */
package com.zendeno.sydatix.v2.troubleconnecting;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TroubleConnectingViewModel_Factory implements Factory<TroubleConnectingViewModel> {
  private final Provider<ObletiaWrapperManager> managerProvider;

  /**
   * Returns the handle of the view model currently being created, with that view model's saved
   * state.
   */
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<SydaTixRepositoryProvider> repositoryProvider;

  public TroubleConnectingViewModel_Factory(Provider<ObletiaWrapperManager> managerProvider,
      Provider<SavedStateHandle> handleProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    this.managerProvider = managerProvider;
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TroubleConnectingViewModel get() {
    // Each call makes a distinct view model. The manager factory carries Singleton scope metadata,
    // so view models made this way share one manager when that binding is used.
    return newInstance(managerProvider.get(), handleProvider.get(), repositoryProvider.get());
  }

  public static TroubleConnectingViewModel_Factory create(
      Provider<ObletiaWrapperManager> managerProvider, Provider<SavedStateHandle> handleProvider,
      Provider<SydaTixRepositoryProvider> repositoryProvider) {
    return new TroubleConnectingViewModel_Factory(managerProvider, handleProvider, repositoryProvider);
  }

  /**
   * Static entry point that builds the view model from ready values without touching providers.
   */
  public static TroubleConnectingViewModel newInstance(ObletiaWrapperManager manager,
      SavedStateHandle handle, SydaTixRepositoryProvider repositoryProvider) {
    return new TroubleConnectingViewModel(manager, handle, repositoryProvider);
  }
}
