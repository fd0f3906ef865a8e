/*
 * Supplies IamAccessTokenInterceptor objects, each built around the IamRepository taken from the
 * single injected Provider; get() asks that Provider again on each call and makes a new
 * interceptor, leaving any singleton reuse to whatever holds this factory.
 */
package com.zendeno.iam.api;

import com.zendeno.iam.IamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamAccessTokenInterceptor_Factory implements Factory<IamAccessTokenInterceptor> {
  private final Provider<IamRepository> repositoryProvider;

  public IamAccessTokenInterceptor_Factory(Provider<IamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IamAccessTokenInterceptor get() {
    return newInstance(repositoryProvider.get());
  }

  public static IamAccessTokenInterceptor_Factory create(Provider<IamRepository> repositoryProvider) {
    return new IamAccessTokenInterceptor_Factory(repositoryProvider);
  }

  /**
   * Direct path for callers that already hold a repository, with no Provider involved.
   */
  public static IamAccessTokenInterceptor newInstance(IamRepository repository) {
    return new IamAccessTokenInterceptor(repository);
  }
}
