/*
 * Factory for the singleton-scoped OstDatabaseCallback, which has no dependencies. get() and
 * newInstance() build a new callback on every call, so the component has to cache it to keep a
 * single instance. create() returns one shared factory.
 */
package com.zendeno.ost.persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstDatabaseCallback_Factory implements Factory<OstDatabaseCallback> {
  @Override
  public OstDatabaseCallback get() {
    return newInstance();
  }

  public static OstDatabaseCallback_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OstDatabaseCallback newInstance() {
    return new OstDatabaseCallback();
  }

  private static final class InstanceHolder {
    private static final OstDatabaseCallback_Factory INSTANCE = new OstDatabaseCallback_Factory();
  }
}
