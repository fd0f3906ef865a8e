/*
 * Supplies SplashScreenStateHolder objects through its no-argument constructor, and hands every
 * caller one shared, stateless factory instance.
 */
package com.zendeno.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SplashScreenStateHolder_Factory implements Factory<SplashScreenStateHolder> {
  @Override
  public SplashScreenStateHolder get() {
    // Builds a fresh holder on every call, so any single-instance behaviour for the Singleton
    // scope must come from whatever caches this factory.
    return newInstance();
  }

  public static SplashScreenStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SplashScreenStateHolder newInstance() {
    return new SplashScreenStateHolder();
  }

  /**
   * The holder class delays creating the shared factory until create() first reads it, and JVM
   * class initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final SplashScreenStateHolder_Factory INSTANCE = new SplashScreenStateHolder_Factory();
  }
}
