/*
 * Builds SydaTixNavigationViewModel instances for dependency injection from three providers: a
 * requirements manager, an ObletiaWrapperManager and a SavedStateHandle. The component obtains a
 * factory through create. Each later call to get pulls one fresh value from every provider and
 * hands them to newInstance, which runs the view model constructor.
 */
package com.zendeno.sydatix.v2.navigation;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.v2.requirements.SydaTixRequirementsManager;
import com.zendeno.sydatix.v2.sesamwrapper.ObletiaWrapperManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the view model as unscoped, and empty qualifier metadata means none
 * of its three dependencies carries a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SydaTixNavigationViewModel_Factory implements Factory<SydaTixNavigationViewModel> {
  private final Provider<SydaTixRequirementsManager> requirementsManagerProvider;

  private final Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SydaTixNavigationViewModel_Factory(
      Provider<SydaTixRequirementsManager> requirementsManagerProvider,
      Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.requirementsManagerProvider = requirementsManagerProvider;
    this.obletiaWrapperManagerProvider = obletiaWrapperManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SydaTixNavigationViewModel get() {
    // Java evaluates the three provider calls left to right, so dependencies are resolved in
    // constructor order. Nothing is cached, so every get call yields a new view model.
    return newInstance(requirementsManagerProvider.get(), obletiaWrapperManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static SydaTixNavigationViewModel_Factory create(
      Provider<SydaTixRequirementsManager> requirementsManagerProvider,
      Provider<ObletiaWrapperManager> obletiaWrapperManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SydaTixNavigationViewModel_Factory(requirementsManagerProvider, obletiaWrapperManagerProvider, savedStateHandleProvider);
  }

  public static SydaTixNavigationViewModel newInstance(SydaTixRequirementsManager requirementsManager,
      ObletiaWrapperManager obletiaWrapperManager, SavedStateHandle savedStateHandle) {
    return new SydaTixNavigationViewModel(requirementsManager, obletiaWrapperManager, savedStateHandle);
  }
}
