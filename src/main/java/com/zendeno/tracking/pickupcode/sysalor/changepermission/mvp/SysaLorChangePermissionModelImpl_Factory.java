/*
 * Builds SysaLorChangePermissionModelImpl from a PickupCodeRepository. get() asks the repository
 * provider for an instance on each call and passes it to newInstance, which only calls the
 * constructor. The annotation records fragment scope, but this factory holds no instance of its
 * own. Any caching of the model must come from whatever wraps this factory.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp;

import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository;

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
public final class SysaLorChangePermissionModelImpl_Factory implements Factory<SysaLorChangePermissionModelImpl> {
  private final Provider<PickupCodeRepository> repositoryProvider;

  public SysaLorChangePermissionModelImpl_Factory(
      Provider<PickupCodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SysaLorChangePermissionModelImpl get() {
    // Every call creates a new model, even when the provider returns the same repository.
    return newInstance(repositoryProvider.get());
  }

  public static SysaLorChangePermissionModelImpl_Factory create(
      Provider<PickupCodeRepository> repositoryProvider) {
    return new SysaLorChangePermissionModelImpl_Factory(repositoryProvider);
  }

  public static SysaLorChangePermissionModelImpl newInstance(
      PickupCodeRepository repository) {
    return new SysaLorChangePermissionModelImpl(repository);
  }
}
