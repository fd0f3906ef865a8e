/*
 * Creates SydatixTutorialRegisterPresenterImpl instances, each given a model from a provider typed
 * as the SydatixTutorialRegisterModel interface, so whichever implementation the graph binds to
 * that interface is used. create builds the factory around the provider, and newInstance is the
 * plain constructor call that get delegates to.
 */
package com.zendeno.tutorial.sydatix.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Fragment scope is recorded as metadata only; this factory returns a new presenter on every get.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class SydatixTutorialRegisterPresenterImpl_Factory implements Factory<SydatixTutorialRegisterPresenterImpl> {
  private final Provider<SydatixTutorialRegisterModel> modelProvider;

  public SydatixTutorialRegisterPresenterImpl_Factory(
      Provider<SydatixTutorialRegisterModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SydatixTutorialRegisterPresenterImpl get() {
    // The model is fetched per call and typed as the SydatixTutorialRegisterModel interface, not
    // the implementation class.
    return newInstance(modelProvider.get());
  }

  public static SydatixTutorialRegisterPresenterImpl_Factory create(
      Provider<SydatixTutorialRegisterModel> modelProvider) {
    return new SydatixTutorialRegisterPresenterImpl_Factory(modelProvider);
  }

  public static SydatixTutorialRegisterPresenterImpl newInstance(
      SydatixTutorialRegisterModel model) {
    return new SydatixTutorialRegisterPresenterImpl(model);
  }
}
