/*
 * Builds SysaLorChangePermissionPresenterImpl from a SysaLorChangePermissionModel. get() fetches a
 * model from the provider on each call and passes it to newInstance, which only invokes the
 * constructor. Like the model factory, it keeps no instance, so fragment-scoped reuse depends on
 * whatever wraps it.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SysaLorChangePermissionPresenterImpl_Factory implements Factory<SysaLorChangePermissionPresenterImpl> {
  // Typed to the model interface, so whichever binding supplies SysaLorChangePermissionModel
  // decides which implementation the presenter receives.
  private final Provider<SysaLorChangePermissionModel> modelProvider;

  public SysaLorChangePermissionPresenterImpl_Factory(
      Provider<SysaLorChangePermissionModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SysaLorChangePermissionPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static SysaLorChangePermissionPresenterImpl_Factory create(
      Provider<SysaLorChangePermissionModel> modelProvider) {
    return new SysaLorChangePermissionPresenterImpl_Factory(modelProvider);
  }

  public static SysaLorChangePermissionPresenterImpl newInstance(
      SysaLorChangePermissionModel model) {
    // Static, so the constructor can be called without building a factory.
    return new SysaLorChangePermissionPresenterImpl(model);
  }
}
