/*
 * Creates SydaTixConnectPresenterImpl; get takes a SydaTixConnectModel from the provider and
 * passes it to newInstance. The presenter sees only the interface, not which implementation is
 * bound.
 */
package com.zendeno.sydatix.ui.connect.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds SydaTixConnectPresenterImpl and depends only on the SydaTixConnectModel interface.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class SydaTixConnectPresenterImpl_Factory implements Factory<SydaTixConnectPresenterImpl> {
  private final Provider<SydaTixConnectModel> modelProvider;

  public SydaTixConnectPresenterImpl_Factory(Provider<SydaTixConnectModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SydaTixConnectPresenterImpl get() {
    // Resolves the model on each call and returns a new presenter.
    return newInstance(modelProvider.get());
  }

  public static SydaTixConnectPresenterImpl_Factory create(
      Provider<SydaTixConnectModel> modelProvider) {
    return new SydaTixConnectPresenterImpl_Factory(modelProvider);
  }

  public static SydaTixConnectPresenterImpl newInstance(SydaTixConnectModel model) {
    return new SydaTixConnectPresenterImpl(model);
  }
}
