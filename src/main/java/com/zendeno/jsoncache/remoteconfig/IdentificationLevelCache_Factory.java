/*
 * Dagger-generated factory for IdentificationLevelCache with no dependencies. create() gives out
 * one shared factory, and each get() goes through newInstance() to build a fresh
 * IdentificationLevelCache.
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IdentificationLevelCache_Factory implements Factory<IdentificationLevelCache> {
  @Override
  public IdentificationLevelCache get() {
    return newInstance();
  }

  public static IdentificationLevelCache_Factory create() {
    return IdentificationLevelCacheFactoryHolder.INSTANCE;
  }

  public static IdentificationLevelCache newInstance() {
    return new IdentificationLevelCache();
  }

  /**
   * INSTANCE lives in a nested class so that it is built only when create() first touches it. The
   * JVM's one-time class initialization keeps this thread-safe.
   */
  private static final class IdentificationLevelCacheFactoryHolder {
    private static final IdentificationLevelCache_Factory INSTANCE = new IdentificationLevelCache_Factory();
  }
}
