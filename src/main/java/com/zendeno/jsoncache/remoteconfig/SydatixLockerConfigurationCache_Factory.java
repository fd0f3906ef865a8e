/*
 * Dagger-generated factory for SydatixLockerConfigurationCache, which has no constructor
 * arguments. create() returns a single shared factory, and get() forwards to newInstance().
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Stateless: each get() builds a new SydatixLockerConfigurationCache; keeping one instance is the
 * responsibility of the wrapping component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SydatixLockerConfigurationCache_Factory implements Factory<SydatixLockerConfigurationCache> {
  @Override
  public SydatixLockerConfigurationCache get() {
    return newInstance();
  }

  public static SydatixLockerConfigurationCache_Factory create() {
    // All callers can share one factory because the class holds no state of its own.
    return SydatixLockerConfigurationCacheFactoryHolder.INSTANCE;
  }

  public static SydatixLockerConfigurationCache newInstance() {
    return new SydatixLockerConfigurationCache();
  }

  /**
   * The holder class defers creating INSTANCE until create() first reads it. JVM class
   * initialization runs that step once, which keeps concurrent first calls consistent.
   */
  private static final class SydatixLockerConfigurationCacheFactoryHolder {
    private static final SydatixLockerConfigurationCache_Factory INSTANCE = new SydatixLockerConfigurationCache_Factory();
  }
}
