/*
 * Supplies IamAuthRedirectInterceptor objects, which need no dependencies, so one shared factory
 * serves every caller.
 */
package com.zendeno.iam.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamAuthRedirectInterceptor_Factory implements Factory<IamAuthRedirectInterceptor> {
  @Override
  public IamAuthRedirectInterceptor get() {
    return newInstance();
  }

  public static IamAuthRedirectInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IamAuthRedirectInterceptor newInstance() {
    return new IamAuthRedirectInterceptor();
  }

  /**
   * The holder class delays creating the shared factory until create() first touches it, and the
   * JVM runs that class initialization once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final IamAuthRedirectInterceptor_Factory INSTANCE = new IamAuthRedirectInterceptor_Factory();
  }
}
