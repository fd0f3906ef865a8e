/*
 * Builds LiveTrackingMapPresenterImpl from a LiveTrackingMapModel. The dependency is typed as the
 * interface, so which implementation arrives depends on the binding registered for that interface.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp;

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
    "rawtypes"
})
public final class LiveTrackingMapPresenterImpl_Factory implements Factory<LiveTrackingMapPresenterImpl> {
  private final Provider<LiveTrackingMapModel> modelProvider;

  public LiveTrackingMapPresenterImpl_Factory(Provider<LiveTrackingMapModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public LiveTrackingMapPresenterImpl get() {
    // Resolves the model on every call. With fragment scope, the component calls this once per
    // fragment component and reuses the presenter.
    return newInstance(modelProvider.get());
  }

  public static LiveTrackingMapPresenterImpl_Factory create(
      Provider<LiveTrackingMapModel> modelProvider) {
    return new LiveTrackingMapPresenterImpl_Factory(modelProvider);
  }

  // Direct construction path for callers that already hold a model.
  public static LiveTrackingMapPresenterImpl newInstance(LiveTrackingMapModel model) {
    return new LiveTrackingMapPresenterImpl(model);
  }
}
