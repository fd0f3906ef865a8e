/*
 * Creates ReturnCodeRepositoryImpl from a ReturnCodeDbManager provider. The provider is resolved
 * only when get() runs, and the result goes through newInstance() to the constructor.
 */
package com.zendeno.repositories;

import com.zendeno.tracking.returncode.repository.ReturnCodeDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unlike the neighbouring factories, the scope metadata here names no scope, so the binding is
 * unscoped. Each injection of ReturnCodeRepositoryImpl receives its own new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReturnCodeRepositoryImpl_Factory implements Factory<ReturnCodeRepositoryImpl> {
  private final Provider<ReturnCodeDbManager> returnCodeDbManagerProvider;

  public ReturnCodeRepositoryImpl_Factory(
      Provider<ReturnCodeDbManager> returnCodeDbManagerProvider) {
    this.returnCodeDbManagerProvider = returnCodeDbManagerProvider;
  }

  @Override
  public ReturnCodeRepositoryImpl get() {
    return newInstance(returnCodeDbManagerProvider.get());
  }

  public static ReturnCodeRepositoryImpl_Factory create(
      Provider<ReturnCodeDbManager> returnCodeDbManagerProvider) {
    return new ReturnCodeRepositoryImpl_Factory(returnCodeDbManagerProvider);
  }

  public static ReturnCodeRepositoryImpl newInstance(ReturnCodeDbManager returnCodeDbManager) {
    return new ReturnCodeRepositoryImpl(returnCodeDbManager);
  }
}
