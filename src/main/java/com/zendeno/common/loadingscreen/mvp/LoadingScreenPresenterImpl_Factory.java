/*
 * Builds LoadingScreenPresenterImpl objects from a LoadingScreenModel: get() takes a model from
 * the stored provider and hands it to newInstance(), which calls the constructor. The requested
 * type is the LoadingScreenModel interface, so whatever implementation is bound to it reaches the
 * presenter.
 */
package com.zendeno.common.loadingscreen.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zendeno.common.loadingscreen.LoadingScreenScoped")
@QualifierMetadata
@DaggerGenerated
public final class LoadingScreenPresenterImpl_Factory implements Factory<LoadingScreenPresenterImpl> {
  private final Provider<LoadingScreenModel> modelProvider;

  public LoadingScreenPresenterImpl_Factory(Provider<LoadingScreenModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public LoadingScreenPresenterImpl get() {
    // Nothing is cached here, so each call constructs a new presenter.
    return newInstance(modelProvider.get());
  }

  public static LoadingScreenPresenterImpl_Factory create(
      Provider<LoadingScreenModel> modelProvider) {
    return new LoadingScreenPresenterImpl_Factory(modelProvider);
  }

  public static LoadingScreenPresenterImpl newInstance(LoadingScreenModel model) {
    return new LoadingScreenPresenterImpl(model);
  }
}
