/*
 * Builds ElleDorSetNamePresenterImpl objects for injection by asking the model provider for an
 * ElleDorSetNameModel and passing it to the presenter constructor through newInstance. Nothing is
 * cached here, so every get() returns a new presenter paired with whatever model the provider
 * yields.
 */
package com.zendeno.tracking.search.setname.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class ElleDorSetNamePresenterImpl_Factory implements Factory<ElleDorSetNamePresenterImpl> {
  private final Provider<ElleDorSetNameModel> modelProvider;

  public ElleDorSetNamePresenterImpl_Factory(
      Provider<ElleDorSetNameModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ElleDorSetNamePresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static ElleDorSetNamePresenterImpl_Factory create(
      Provider<ElleDorSetNameModel> modelProvider) {
    return new ElleDorSetNamePresenterImpl_Factory(modelProvider);
  }

  /**
   * Static so a caller that already holds a model can build a presenter without a factory
   * instance.
   */
  public static ElleDorSetNamePresenterImpl newInstance(ElleDorSetNameModel model) {
    return new ElleDorSetNamePresenterImpl(model);
  }
}
