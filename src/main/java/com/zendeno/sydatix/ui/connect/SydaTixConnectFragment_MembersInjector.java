/*
 * Sets the presenter field of an existing SydaTixConnectFragment from a SydaTixConnectPresenter
 * provider. The constructor and create only keep the provider; injectMembers asks it for a
 * presenter and calls the static injectPresenter. That method assigns the field directly, so the
 * field has to stay visible from this package.
 */
package com.zendeno.sydatix.ui.connect;

import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SydaTixConnectFragment_MembersInjector implements MembersInjector<SydaTixConnectFragment> {
  private final Provider<SydaTixConnectPresenter> presenterProvider;

  public SydaTixConnectFragment_MembersInjector(
      Provider<SydaTixConnectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SydaTixConnectFragment> create(
      Provider<SydaTixConnectPresenter> presenterProvider) {
    return new SydaTixConnectFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SydaTixConnectFragment instance) {
    // One provider call per injection; whether each call yields a new presenter depends on the
    // presenter's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.sydatix.ui.connect.SydaTixConnectFragment.presenter")
  public static void injectPresenter(SydaTixConnectFragment instance,
      SydaTixConnectPresenter presenter) {
    instance.presenter = presenter;
  }
}
