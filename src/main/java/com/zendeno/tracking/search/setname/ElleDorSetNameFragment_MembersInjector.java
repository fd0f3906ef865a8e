/*
 * Fills the presenter field of ElleDorSetNameFragment: injectMembers pulls a presenter from the
 * provider and hands it to injectPresenter, which writes it straight into the field. Because of
 * that direct write, the field must be reachable from this package rather than private. Each
 * injectMembers call asks the provider again, so re-injecting replaces the presenter.
 */
package com.zendeno.tracking.search.setname;

import com.zendeno.tracking.search.setname.mvp.ElleDorSetNamePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ElleDorSetNameFragment_MembersInjector implements MembersInjector<ElleDorSetNameFragment> {
  private final Provider<ElleDorSetNamePresenter> presenterProvider;

  public ElleDorSetNameFragment_MembersInjector(
      Provider<ElleDorSetNamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ElleDorSetNameFragment> create(
      Provider<ElleDorSetNamePresenter> presenterProvider) {
    return new ElleDorSetNameFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ElleDorSetNameFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  // Also callable directly with an already built presenter, skipping the provider.
  @InjectedFieldSignature("com.zendeno.tracking.search.setname.ElleDorSetNameFragment.presenter")
  public static void injectPresenter(ElleDorSetNameFragment instance,
      ElleDorSetNamePresenter presenter) {
    instance.presenter = presenter;
  }
}
