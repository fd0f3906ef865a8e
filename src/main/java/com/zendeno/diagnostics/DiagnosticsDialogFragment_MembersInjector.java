/*
 * Sets the presenter field on a DiagnosticsDialogFragment. injectMembers takes a presenter from
 * the stored provider and passes it to the static injectPresenter, which writes it straight into
 * the fragment's field, so that field must stay non-private and visible within this package.
 */
package com.zendeno.diagnostics;

import com.zendeno.diagnostics.mvp.DiagnosticsDialogPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DiagnosticsDialogFragment_MembersInjector implements MembersInjector<DiagnosticsDialogFragment> {
  private final Provider<DiagnosticsDialogPresenter> presenterProvider;

  public DiagnosticsDialogFragment_MembersInjector(
      Provider<DiagnosticsDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiagnosticsDialogFragment> create(
      Provider<DiagnosticsDialogPresenter> presenterProvider) {
    return new DiagnosticsDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DiagnosticsDialogFragment instance) {
    // The provider is asked again on every call, so whether repeated injection yields the same
    // presenter depends on the binding's scope, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.diagnostics.DiagnosticsDialogFragment.presenter")
  public static void injectPresenter(
      DiagnosticsDialogFragment instance, DiagnosticsDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
