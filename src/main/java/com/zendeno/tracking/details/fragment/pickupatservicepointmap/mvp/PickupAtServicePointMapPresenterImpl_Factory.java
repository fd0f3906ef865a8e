/*
 * Builds PickupAtServicePointMapPresenterImpl from a single PickupAtServicePointMapModel provider.
 * get resolves the model on each call, and newInstance passes it straight to the presenter
 * constructor.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class PickupAtServicePointMapPresenterImpl_Factory implements Factory<PickupAtServicePointMapPresenterImpl> {
  /**
   * Typed to the model interface rather than to an implementation, so the presenter receives
   * whatever the component binds for PickupAtServicePointMapModel.
   */
  private final Provider<PickupAtServicePointMapModel> modelProvider;

  public PickupAtServicePointMapPresenterImpl_Factory(
      Provider<PickupAtServicePointMapModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public PickupAtServicePointMapPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static PickupAtServicePointMapPresenterImpl_Factory create(
      Provider<PickupAtServicePointMapModel> modelProvider) {
    return new PickupAtServicePointMapPresenterImpl_Factory(modelProvider);
  }

  public static PickupAtServicePointMapPresenterImpl newInstance(PickupAtServicePointMapModel model) {
    return new PickupAtServicePointMapPresenterImpl(model);
  }
}
