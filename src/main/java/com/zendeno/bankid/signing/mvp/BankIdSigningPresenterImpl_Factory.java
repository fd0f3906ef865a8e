/*
 * Creates BankIdSigningPresenterImpl by resolving a BankIdSigningModel from its provider and
 * passing it to the presenter's constructor.
 */
package com.zendeno.bankid.signing.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdSigningPresenterImpl_Factory implements Factory<BankIdSigningPresenterImpl> {
  // Typed as BankIdSigningModel rather than BankIdSigningModelImpl, so whichever binding the graph
  // supplies for that type reaches the presenter.
  private final Provider<BankIdSigningModel> modelProvider;

  public BankIdSigningPresenterImpl_Factory(Provider<BankIdSigningModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public BankIdSigningPresenterImpl get() {
    // Resolves the model on each call and returns a new presenter, since nothing is cached.
    return newInstance(modelProvider.get());
  }

  public static BankIdSigningPresenterImpl_Factory create(
      Provider<BankIdSigningModel> modelProvider) {
    return new BankIdSigningPresenterImpl_Factory(modelProvider);
  }

  public static BankIdSigningPresenterImpl newInstance(BankIdSigningModel model) {
    return new BankIdSigningPresenterImpl(model);
  }
}
