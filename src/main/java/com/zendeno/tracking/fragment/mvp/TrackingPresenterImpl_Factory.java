/*
 * Produces TrackingPresenterImpl for the fragment component and gives it a TrackingModel and a
 * FeatureToggleRepository. get() resolves both providers and calls newInstance, and create() wraps
 * the providers.
 */
package com.zendeno.tracking.fragment.mvp;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class TrackingPresenterImpl_Factory implements Factory<TrackingPresenterImpl> {
  /**
   * Typed on the TrackingModel interface, so the implementation that arrives depends on the
   * binding the component holds for that interface.
   */
  private final Provider<TrackingModel> modelProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public TrackingPresenterImpl_Factory(Provider<TrackingModel> modelProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.modelProvider = modelProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public TrackingPresenterImpl get() {
    // The model is resolved before the toggle repository, and each call builds a new presenter.
    return newInstance(modelProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static TrackingPresenterImpl_Factory create(Provider<TrackingModel> modelProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new TrackingPresenterImpl_Factory(modelProvider, featureToggleRepositoryProvider);
  }

  public static TrackingPresenterImpl newInstance(TrackingModel model,
      FeatureToggleRepository featureToggleRepository) {
    return new TrackingPresenterImpl(model, featureToggleRepository);
  }
}
