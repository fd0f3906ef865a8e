/*
 * Creates SydaTixMapPresenterImpl; get pulls a model from the provider and passes it to
 * newInstance. The presenter gets whatever SydaTixMapModel the component binds.
 */
package com.zendeno.sydatix.ui.connect.map.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds SydaTixMapPresenterImpl from whatever SydaTixMapModel binding the component supplies.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixMapPresenterImpl_Factory implements Factory<SydaTixMapPresenterImpl> {
  private final Provider<SydaTixMapModel> modelProvider;

  public SydaTixMapPresenterImpl_Factory(Provider<SydaTixMapModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SydaTixMapPresenterImpl get() {
    // Each call resolves the model again and returns a new presenter.
    return newInstance(modelProvider.get());
  }

  public static SydaTixMapPresenterImpl_Factory create(Provider<SydaTixMapModel> modelProvider) {
    return new SydaTixMapPresenterImpl_Factory(modelProvider);
  }

  public static SydaTixMapPresenterImpl newInstance(SydaTixMapModel model) {
    return new SydaTixMapPresenterImpl(model);
  }
}
