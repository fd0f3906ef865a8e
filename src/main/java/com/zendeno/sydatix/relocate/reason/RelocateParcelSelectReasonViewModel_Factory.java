/*
 * Creates RelocateParcelSelectReasonViewModel from a state holder and preferences, resolving both
 * providers on each get() call. The factory has no scope, so each get() builds a new view model.
 * The state holder it receives is the activity-retained one that is also given to the overview
 * view model, so both view models see the same state holder object. create() wraps the providers,
 * and newInstance() builds the view model from resolved values.
 */
package com.zendeno.sydatix.relocate.reason;

import com.zendeno.common.preferences.relocate.RelocatePreferences;
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RelocateParcelSelectReasonViewModel_Factory implements Factory<RelocateParcelSelectReasonViewModel> {
  private final Provider<RelocateParcelStateHolder> stateHolderProvider;

  private final Provider<RelocatePreferences> preferencesProvider;

  public RelocateParcelSelectReasonViewModel_Factory(
      Provider<RelocateParcelStateHolder> stateHolderProvider,
      Provider<RelocatePreferences> preferencesProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RelocateParcelSelectReasonViewModel get() {
    // The state holder is resolved before preferences, matching the constructor order.
    return newInstance(stateHolderProvider.get(), preferencesProvider.get());
  }

  public static RelocateParcelSelectReasonViewModel_Factory create(
      Provider<RelocateParcelStateHolder> stateHolderProvider,
      Provider<RelocatePreferences> preferencesProvider) {
    return new RelocateParcelSelectReasonViewModel_Factory(stateHolderProvider, preferencesProvider);
  }

  public static RelocateParcelSelectReasonViewModel newInstance(
      RelocateParcelStateHolder stateHolder, RelocatePreferences preferences) {
    return new RelocateParcelSelectReasonViewModel(stateHolder, preferences);
  }
}
