/*
 * Sets SysaLorChangePermissionFragment's presenter field from a provider. injectMembers takes one
 * presenter per call and passes it to the static injectPresenter, which assigns the field
 * directly. The field must therefore be visible in this package. create and the constructor both
 * just store the provider.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission;

import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SysaLorChangePermissionFragment_MembersInjector implements MembersInjector<SysaLorChangePermissionFragment> {
  private final Provider<SysaLorChangePermissionPresenter> presenterProvider;

  public SysaLorChangePermissionFragment_MembersInjector(
      Provider<SysaLorChangePermissionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SysaLorChangePermissionFragment> create(
      Provider<SysaLorChangePermissionPresenter> presenterProvider) {
    return new SysaLorChangePermissionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SysaLorChangePermissionFragment instance) {
    // Calls get() on every invocation; repeat injection of one fragment is blocked by the injected
    // flag in Hilt_SysaLorChangePermissionFragment, not here.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.sysalor.changepermission.SysaLorChangePermissionFragment.presenter")
  public static void injectPresenter(SysaLorChangePermissionFragment instance,
      SysaLorChangePermissionPresenter presenter) {
    // Plain assignment, so a second call replaces the presenter set earlier.
    instance.presenter = presenter;
  }
}
