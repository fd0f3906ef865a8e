/*
 * Dagger-generated factory for ReturnsEligibilityCache, a type built without arguments. create()
 * hands out a single shared factory, and get() delegates to newInstance(), creating a new object
 * on every call.
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReturnsEligibilityCache_Factory implements Factory<ReturnsEligibilityCache> {
  @Override
  public ReturnsEligibilityCache get() {
    return newInstance();
  }

  public static ReturnsEligibilityCache_Factory create() {
    return ReturnsEligibilityCacheFactoryHolder.INSTANCE;
  }

  public static ReturnsEligibilityCache newInstance() {
    return new ReturnsEligibilityCache();
  }

  /**
   * INSTANCE is built lazily when create() first loads this nested class. The JVM initializes that
   * class only once, even under concurrent access.
   */
  private static final class ReturnsEligibilityCacheFactoryHolder {
    private static final ReturnsEligibilityCache_Factory INSTANCE = new ReturnsEligibilityCache_Factory();
  }
}
