/*
 * Dagger factory that builds a BankIdModelImpl from a BankIdRepository and a BankIdTokenListener.
 * get() pulls one of each from its provider and hands them to newInstance, so the injected path
 * and the manual path construct the model the same way.
 */
package com.zendeno.bankid.authentication.mvp;

import com.zendeno.bankid.repositories.BankIdRepository;
import com.zendeno.bankid.repositories.BankIdTokenListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zendeno.bankid.authentication.BankIdScoped")
@QualifierMetadata
@DaggerGenerated
public final class BankIdModelImpl_Factory implements Factory<BankIdModelImpl> {
  private final Provider<BankIdRepository> repositoryProvider;

  private final Provider<BankIdTokenListener> listenerProvider;

  public BankIdModelImpl_Factory(Provider<BankIdRepository> repositoryProvider,
      Provider<BankIdTokenListener> listenerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public BankIdModelImpl get() {
    // Both providers are asked on every call, so whether instances are shared depends on how the
    // component binds them.
    return newInstance(repositoryProvider.get(), listenerProvider.get());
  }

  public static BankIdModelImpl_Factory create(Provider<BankIdRepository> repositoryProvider,
      Provider<BankIdTokenListener> listenerProvider) {
    return new BankIdModelImpl_Factory(repositoryProvider, listenerProvider);
  }

  public static BankIdModelImpl newInstance(BankIdRepository repository,
      BankIdTokenListener listener) {
    return new BankIdModelImpl(repository, listener);
  }
}
