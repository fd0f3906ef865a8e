/*
 * Builds a JalraVexTimeSlotSelectionViewModel for Dagger by taking one JalraVexStateHolder from
 * the injected provider each time get is called. The static create method wraps a provider in a
 * new factory, and newInstance holds the constructor call, so every path builds the view model the
 * same way.
 */
package com.zendeno.jalravex.flow.timeslots;

import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means this factory adds no caching, and empty qualifier metadata means the
 * state holder dependency is unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JalraVexTimeSlotSelectionViewModel_Factory implements Factory<JalraVexTimeSlotSelectionViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  public JalraVexTimeSlotSelectionViewModel_Factory(
      Provider<JalraVexStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public JalraVexTimeSlotSelectionViewModel get() {
    // The provider is read on every call, so whether callers share one state holder depends on how
    // that provider is scoped.
    return newInstance(stateHolderProvider.get());
  }

  public static JalraVexTimeSlotSelectionViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider) {
    return new JalraVexTimeSlotSelectionViewModel_Factory(stateHolderProvider);
  }

  public static JalraVexTimeSlotSelectionViewModel newInstance(
      JalraVexStateHolder stateHolder) {
    return new JalraVexTimeSlotSelectionViewModel(stateHolder);
  }
}
