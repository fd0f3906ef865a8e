/*
 * Fills the presenter field of a ProfileInfoFragment with a ProfileInfoPresenter. The provider is
 * fixed at construction and is queried once for each injectMembers call.
 */
package com.zendeno.profile.statistics.info;

import com.zendeno.profile.statistics.info.mvp.ProfileInfoPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInfoFragment_MembersInjector implements MembersInjector<ProfileInfoFragment> {
  private final Provider<ProfileInfoPresenter> presenterProvider;

  public ProfileInfoFragment_MembersInjector(Provider<ProfileInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileInfoFragment> create(
      Provider<ProfileInfoPresenter> presenterProvider) {
    return new ProfileInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.info.ProfileInfoFragment.presenter")
  public static void injectPresenter(ProfileInfoFragment instance, ProfileInfoPresenter presenter) {
    // Direct assignment needs presenter to be a non-private field reachable from this package, and
    // its name must match the InjectedFieldSignature string above. A null from the provider is
    // stored as it is.
    instance.presenter = presenter;
  }
}
