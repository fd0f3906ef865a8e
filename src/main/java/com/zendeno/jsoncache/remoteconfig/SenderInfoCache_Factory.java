/*
 * Dagger-generated factory for SenderInfoCache, which takes no constructor arguments. create()
 * returns a shared factory, and each get() makes a separate SenderInfoCache via newInstance().
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SenderInfoCache_Factory implements Factory<SenderInfoCache> {
  @Override
  public SenderInfoCache get() {
    return newInstance();
  }

  public static SenderInfoCache_Factory create() {
    return SenderInfoCacheFactoryHolder.INSTANCE;
  }

  public static SenderInfoCache newInstance() {
    return new SenderInfoCache();
  }

  /**
   * The holder idiom delays building the factory until create() is first called, with one-time,
   * thread-safe JVM class initialization.
   */
  private static final class SenderInfoCacheFactoryHolder {
    private static final SenderInfoCache_Factory INSTANCE = new SenderInfoCache_Factory();
  }
}
