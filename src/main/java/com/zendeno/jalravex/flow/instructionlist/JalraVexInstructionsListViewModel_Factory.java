/*
 * Builds a JalraVexInstructionsListViewModel on request from two Providers: one for the state
 * holder and one for CommonPreferences. Each get() pulls one value from each provider and passes
 * them to newInstance, which calls the view model's constructor. The static create wraps two
 * providers in a new factory, and newInstance builds the view model straight from values that are
 * already at hand.
 */
package com.zendeno.jalravex.flow.instructionlist;

import com.zendeno.preferences.CommonPreferences;
import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JalraVexInstructionsListViewModel_Factory implements Factory<JalraVexInstructionsListViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  public JalraVexInstructionsListViewModel_Factory(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<CommonPreferences> preferencesProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public JalraVexInstructionsListViewModel get() {
    // Both providers are asked again on every call. The state holder comes first and preferences
    // second, matching the order of newInstance's parameters.
    return newInstance(stateHolderProvider.get(), preferencesProvider.get());
  }

  public static JalraVexInstructionsListViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider,
      Provider<CommonPreferences> preferencesProvider) {
    return new JalraVexInstructionsListViewModel_Factory(stateHolderProvider, preferencesProvider);
  }

  public static JalraVexInstructionsListViewModel newInstance(
      JalraVexStateHolder stateHolder, CommonPreferences preferences) {
    return new JalraVexInstructionsListViewModel(stateHolder, preferences);
  }
}
