/*
 * Supplies IamSessionCookieJar objects, which take no dependencies; create() always returns one
 * shared factory, while get() and newInstance() make a new cookie jar on every call.
 */
package com.zendeno.iam.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamSessionCookieJar_Factory implements Factory<IamSessionCookieJar> {
  @Override
  public IamSessionCookieJar get() {
    return newInstance();
  }

  public static IamSessionCookieJar_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IamSessionCookieJar newInstance() {
    return new IamSessionCookieJar();
  }

  /**
   * The shared factory is built on the first create() call, and the JVM runs that initialization
   * only once.
   */
  private static final class InstanceHolder {
    private static final IamSessionCookieJar_Factory INSTANCE = new IamSessionCookieJar_Factory();
  }
}
