/*
 * Builds ElleDorPresenterImpl by taking an ElleDorModel from its provider each time get() is
 * called and passing it to the constructor through newInstance. The factory reuses no presenter.
 * The type requested is ElleDorModel, so the presenter receives whatever the component binds to
 * it.
 */
package com.zendeno.tracking.search.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorPresenterImpl_Factory implements Factory<ElleDorPresenterImpl> {
  private final Provider<ElleDorModel> modelProvider;

  public ElleDorPresenterImpl_Factory(Provider<ElleDorModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ElleDorPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static ElleDorPresenterImpl_Factory create(
      Provider<ElleDorModel> modelProvider) {
    return new ElleDorPresenterImpl_Factory(modelProvider);
  }

  // Bypasses providers when a model is already in hand.
  public static ElleDorPresenterImpl newInstance(ElleDorModel model) {
    return new ElleDorPresenterImpl(model);
  }
}
