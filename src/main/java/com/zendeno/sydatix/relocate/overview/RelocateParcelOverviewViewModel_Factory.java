/*
 * Creates RelocateParcelOverviewViewModel by resolving three providers (state holder, preferences
 * and repository) and passing their values to the view model constructor. The factory has no
 * scope, so each get() returns a new view model. Its lifetime is set by the ViewModelComponent
 * binding in the matching HiltModules class. create() wraps the providers for use by the
 * component, while newInstance() builds the view model from values that are already resolved.
 */
package com.zendeno.sydatix.relocate.overview;

import com.zendeno.common.preferences.relocate.RelocatePreferences;
import com.zendeno.sydatix.relocate.repository.RelocateParcelRepository;
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelOverviewViewModel_Factory implements Factory<RelocateParcelOverviewViewModel> {
  /**
   * Resolved only when get() runs. The state holder binding is activity-retained, so this view
   * model receives the same state holder object as the reason view model.
   */
  private final Provider<RelocateParcelStateHolder> stateHolderProvider;

  private final Provider<RelocatePreferences> preferencesProvider;

  private final Provider<RelocateParcelRepository> repositoryProvider;

  public RelocateParcelOverviewViewModel_Factory(
      Provider<RelocateParcelStateHolder> stateHolderProvider,
      Provider<RelocatePreferences> preferencesProvider,
      Provider<RelocateParcelRepository> repositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RelocateParcelOverviewViewModel get() {
    // Arguments follow the constructor order: state holder, preferences, repository.
    return newInstance(stateHolderProvider.get(), preferencesProvider.get(), repositoryProvider.get());
  }

  public static RelocateParcelOverviewViewModel_Factory create(
      Provider<RelocateParcelStateHolder> stateHolderProvider,
      Provider<RelocatePreferences> preferencesProvider,
      Provider<RelocateParcelRepository> repositoryProvider) {
    return new RelocateParcelOverviewViewModel_Factory(stateHolderProvider, preferencesProvider, repositoryProvider);
  }

  public static RelocateParcelOverviewViewModel newInstance(RelocateParcelStateHolder stateHolder,
      RelocatePreferences preferences, RelocateParcelRepository repository) {
    return new RelocateParcelOverviewViewModel(stateHolder, preferences, repository);
  }
}
