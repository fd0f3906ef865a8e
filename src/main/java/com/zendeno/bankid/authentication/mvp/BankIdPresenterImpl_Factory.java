/*
 * Dagger factory for BankIdPresenterImpl: get() draws a BankIdModel from its provider and passes
 * it to newInstance, the one place here that calls the presenter's constructor.
 */
package com.zendeno.bankid.authentication.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zendeno.bankid.authentication.BankIdScoped")
@QualifierMetadata
@DaggerGenerated
public final class BankIdPresenterImpl_Factory implements Factory<BankIdPresenterImpl> {
  private final Provider<BankIdModel> modelProvider;

  public BankIdPresenterImpl_Factory(Provider<BankIdModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public BankIdPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static BankIdPresenterImpl_Factory create(Provider<BankIdModel> modelProvider) {
    return new BankIdPresenterImpl_Factory(modelProvider);
  }

  /**
   * Callers that already hold a model can build a presenter here without going through a provider.
   */
  public static BankIdPresenterImpl newInstance(BankIdModel model) {
    return new BankIdPresenterImpl(model);
  }
}
