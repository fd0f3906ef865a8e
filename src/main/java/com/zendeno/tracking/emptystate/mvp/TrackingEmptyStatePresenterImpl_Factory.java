/*
 * Builds TrackingEmptyStatePresenterImpl for Dagger by asking the model provider for a
 * TrackingEmptyStateModel on each get and passing it to the presenter's constructor.
 */
package com.zendeno.tracking.emptystate.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class TrackingEmptyStatePresenterImpl_Factory implements Factory<TrackingEmptyStatePresenterImpl> {
  /**
   * The provider is typed on the TrackingEmptyStateModel interface, so the presenter receives
   * whatever implementation the component binds to that interface.
   */
  private final Provider<TrackingEmptyStateModel> modelProvider;

  public TrackingEmptyStatePresenterImpl_Factory(Provider<TrackingEmptyStateModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public TrackingEmptyStatePresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static TrackingEmptyStatePresenterImpl_Factory create(
      Provider<TrackingEmptyStateModel> modelProvider) {
    return new TrackingEmptyStatePresenterImpl_Factory(modelProvider);
  }

  public static TrackingEmptyStatePresenterImpl newInstance(TrackingEmptyStateModel model) {
    return new TrackingEmptyStatePresenterImpl(model);
  }
}
