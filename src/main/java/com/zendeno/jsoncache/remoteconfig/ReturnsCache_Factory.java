/*
 * Dagger-generated factory for ReturnsCache, which has no dependencies. create() returns one
 * shared factory, and each get() builds a new ReturnsCache through newInstance().
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReturnsCache_Factory implements Factory<ReturnsCache> {
  @Override
  public ReturnsCache get() {
    return newInstance();
  }

  public static ReturnsCache_Factory create() {
    return ReturnsCacheFactoryHolder.INSTANCE;
  }

  public static ReturnsCache newInstance() {
    return new ReturnsCache();
  }

  /**
   * The nested holder creates the shared factory on the first create() call. JVM class
   * initialization guarantees this happens once.
   */
  private static final class ReturnsCacheFactoryHolder {
    private static final ReturnsCache_Factory INSTANCE = new ReturnsCache_Factory();
  }
}
