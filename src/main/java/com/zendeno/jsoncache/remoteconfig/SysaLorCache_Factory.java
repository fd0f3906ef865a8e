package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Stateless factory: get() always builds a new SysaLorCache, so the singleton scope is
 * enforced by the component that wraps this factory, not here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SysaLorCache_Factory implements Factory<SysaLorCache> {
  @Override
  public SysaLorCache get() {
    return newInstance();
  }

  public static SysaLorCache_Factory create() {
    // The holder class defers creating the shared factory until first use and relies on JVM class
    // initialization for thread-safe, one-time construction.
    return SysaLorCacheFactoryHolder.INSTANCE;
  }

  public static SysaLorCache newInstance() {
    return new SysaLorCache();
  }

  private static final class SysaLorCacheFactoryHolder {
    private static final SysaLorCache_Factory INSTANCE = new SysaLorCache_Factory();
  }
}
