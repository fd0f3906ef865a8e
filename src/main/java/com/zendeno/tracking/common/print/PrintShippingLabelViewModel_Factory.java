/*
 * Builds the print shipping label view model from the repository, the preferences and feature
 * toggle repositories, and a SavedStateHandle. The empty scope metadata marks the binding as
 * unscoped, so every get() creates a new view model. Hilt reaches this factory through the
 * view-model map, and the SavedStateHandle comes from the extras the activity placed on its
 * holder.
 */
package com.zendeno.tracking.common.print;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrintShippingLabelViewModel_Factory implements Factory<PrintShippingLabelViewModel> {
  private final Provider<PrintShippingLabelRepository> repositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  /**
   * Supplies the SavedStateHandle built from the activity's saved-state holder extras.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PrintShippingLabelViewModel_Factory(
      Provider<PrintShippingLabelRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PrintShippingLabelViewModel get() {
    // The arguments follow the constructor's parameter order, so reordering the constructor
    // requires changing this call.
    return newInstance(repositoryProvider.get(), preferencesRepositoryProvider.get(), featureToggleRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PrintShippingLabelViewModel_Factory create(
      Provider<PrintShippingLabelRepository> repositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PrintShippingLabelViewModel_Factory(repositoryProvider, preferencesRepositoryProvider, featureToggleRepositoryProvider, savedStateHandleProvider);
  }

  public static PrintShippingLabelViewModel newInstance(PrintShippingLabelRepository repository,
      PreferencesRepository preferencesRepository, FeatureToggleRepository featureToggleRepository,
      SavedStateHandle savedStateHandle) {
    // Calls the constructor directly; dependencies are not null-checked here.
    return new PrintShippingLabelViewModel(repository, preferencesRepository, featureToggleRepository, savedStateHandle);
  }
}
