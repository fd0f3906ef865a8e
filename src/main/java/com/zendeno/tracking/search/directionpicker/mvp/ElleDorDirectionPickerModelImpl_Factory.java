/*
 * Builds ElleDorDirectionPickerModelImpl for a Dagger binding: each get() pulls an
 * ElleDorStateHolder from the stored provider and passes it to the constructor through
 * newInstance. The factory caches nothing itself, so any reuse across calls depends on how the
 * factory is wrapped.
 */
package com.zendeno.tracking.search.directionpicker.mvp;

import com.zendeno.tracking.search.state.ElleDorStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorDirectionPickerModelImpl_Factory implements Factory<ElleDorDirectionPickerModelImpl> {
  // Read lazily: no state holder is requested until get() runs.
  private final Provider<ElleDorStateHolder> stateHolderProvider;

  public ElleDorDirectionPickerModelImpl_Factory(
      Provider<ElleDorStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public ElleDorDirectionPickerModelImpl get() {
    // Each call asks the provider again and builds a fresh model.
    return newInstance(stateHolderProvider.get());
  }

  public static ElleDorDirectionPickerModelImpl_Factory create(
      Provider<ElleDorStateHolder> stateHolderProvider) {
    return new ElleDorDirectionPickerModelImpl_Factory(stateHolderProvider);
  }

  public static ElleDorDirectionPickerModelImpl newInstance(
      ElleDorStateHolder stateHolder) {
    return new ElleDorDirectionPickerModelImpl(stateHolder);
  }
}
