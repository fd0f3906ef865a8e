/*
 * Dagger factory for DiagnosticsDialogPresenterImpl: get() fetches a DiagnosticsDialogModel from
 * its provider and passes it to the presenter's constructor, making a new presenter on every call
 * since no scope is declared. The provider yields the interface type, so whichever implementation
 * is bound to DiagnosticsDialogModel is what the presenter receives.
 */
package com.zendeno.diagnostics.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class DiagnosticsDialogPresenterImpl_Factory implements Factory<DiagnosticsDialogPresenterImpl> {
  private final Provider<DiagnosticsDialogModel> modelProvider;

  public DiagnosticsDialogPresenterImpl_Factory(Provider<DiagnosticsDialogModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public DiagnosticsDialogPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static DiagnosticsDialogPresenterImpl_Factory create(
      Provider<DiagnosticsDialogModel> modelProvider) {
    return new DiagnosticsDialogPresenterImpl_Factory(modelProvider);
  }

  public static DiagnosticsDialogPresenterImpl newInstance(DiagnosticsDialogModel model) {
    return new DiagnosticsDialogPresenterImpl(model);
  }
}
