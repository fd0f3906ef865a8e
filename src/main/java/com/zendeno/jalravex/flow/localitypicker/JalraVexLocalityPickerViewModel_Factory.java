/*
 * Supplies new JalraVexLocalityPickerViewModel objects to Dagger, fetching a JalraVexStateHolder
 * from the stored provider each time one is requested. create wraps that provider in a factory,
 * get asks it for a state holder and passes it to newInstance, and newInstance makes the plain
 * constructor call without needing a factory.
 */
package com.zendeno.jalravex.flow.localitypicker;

import com.zendeno.jalravex.repository.JalraVexStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JalraVexLocalityPickerViewModel_Factory implements Factory<JalraVexLocalityPickerViewModel> {
  private final Provider<JalraVexStateHolder> stateHolderProvider;

  public JalraVexLocalityPickerViewModel_Factory(
      Provider<JalraVexStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public JalraVexLocalityPickerViewModel get() {
    // The provider is asked again on every call. Whether each view model shares one state holder
    // or gets its own depends on how JalraVexStateHolder is bound, not on this factory.
    return newInstance(stateHolderProvider.get());
  }

  public static JalraVexLocalityPickerViewModel_Factory create(
      Provider<JalraVexStateHolder> stateHolderProvider) {
    return new JalraVexLocalityPickerViewModel_Factory(stateHolderProvider);
  }

  public static JalraVexLocalityPickerViewModel newInstance(
      JalraVexStateHolder stateHolder) {
    return new JalraVexLocalityPickerViewModel(stateHolder);
  }
}
