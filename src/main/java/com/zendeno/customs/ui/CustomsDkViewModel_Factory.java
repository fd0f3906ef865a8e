/*
 * Builds CustomsDkViewModel instances for Dagger, taking the state holder from the provider each
 * time get() is called, so every call constructs a new view model. newInstance is the plain
 * constructor call; get() uses it, and so can code that already holds a state holder.
 */
package com.zendeno.customs.ui;

import com.zendeno.customs.repositories.CustomsDkStateHolder;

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
public final class CustomsDkViewModel_Factory implements Factory<CustomsDkViewModel> {
  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  public CustomsDkViewModel_Factory(Provider<CustomsDkStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsDkViewModel get() {
    return newInstance(stateHolderProvider.get());
  }

  public static CustomsDkViewModel_Factory create(
      Provider<CustomsDkStateHolder> stateHolderProvider) {
    return new CustomsDkViewModel_Factory(stateHolderProvider);
  }

  public static CustomsDkViewModel newInstance(CustomsDkStateHolder stateHolder) {
    return new CustomsDkViewModel(stateHolder);
  }
}
