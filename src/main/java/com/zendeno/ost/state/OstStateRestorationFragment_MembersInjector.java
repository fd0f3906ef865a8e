/*
 * Fills the presenter field of OstStateRestorationFragment. injectMembers pulls one presenter from
 * the provider and hands it to the static injectPresenter, which writes the field directly.
 */
package com.zendeno.ost.state;

import com.zendeno.ost.state.mvp.OstStateRestorationPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OstStateRestorationFragment_MembersInjector implements MembersInjector<OstStateRestorationFragment> {
  private final Provider<OstStateRestorationPresenter> presenterProvider;

  public OstStateRestorationFragment_MembersInjector(
      Provider<OstStateRestorationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OstStateRestorationFragment> create(
      Provider<OstStateRestorationPresenter> presenterProvider) {
    return new OstStateRestorationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OstStateRestorationFragment instance) {
    // The provider is asked on every call, so injecting the same fragment twice can replace its
    // presenter, depending on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.ost.state.OstStateRestorationFragment.presenter")
  public static void injectPresenter(OstStateRestorationFragment instance,
      OstStateRestorationPresenter presenter) {
    // This is a direct field write, so the presenter field must stay non-private and reachable
    // from this package.
    instance.presenter = presenter;
  }
}
