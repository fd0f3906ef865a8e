/*
 * Builds ElleDorDirectionPickerPresenterImpl by drawing a model from its provider on each get()
 * and passing it to the constructor through newInstance. It holds only the provider, so every call
 * yields a new presenter. It asks for the ElleDorDirectionPickerModel type rather than the Impl
 * class, so the presenter gets whatever the component binds to that type.
 */
package com.zendeno.tracking.search.directionpicker.mvp;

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
public final class ElleDorDirectionPickerPresenterImpl_Factory implements Factory<ElleDorDirectionPickerPresenterImpl> {
  private final Provider<ElleDorDirectionPickerModel> modelProvider;

  public ElleDorDirectionPickerPresenterImpl_Factory(
      Provider<ElleDorDirectionPickerModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ElleDorDirectionPickerPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static ElleDorDirectionPickerPresenterImpl_Factory create(
      Provider<ElleDorDirectionPickerModel> modelProvider) {
    return new ElleDorDirectionPickerPresenterImpl_Factory(modelProvider);
  }

  // Static entry point that skips the provider, for callers that already hold a model.
  public static ElleDorDirectionPickerPresenterImpl newInstance(
      ElleDorDirectionPickerModel model) {
    return new ElleDorDirectionPickerPresenterImpl(model);
  }
}
