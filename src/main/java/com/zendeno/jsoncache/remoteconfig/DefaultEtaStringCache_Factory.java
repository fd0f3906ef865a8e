/*
 * Dagger-generated factory for DefaultEtaStringCache, which has no dependencies. create() hands
 * back a single shared factory, and get() delegates to newInstance(), so every get() constructs a
 * separate DefaultEtaStringCache.
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultEtaStringCache_Factory implements Factory<DefaultEtaStringCache> {
  @Override
  public DefaultEtaStringCache get() {
    return newInstance();
  }

  public static DefaultEtaStringCache_Factory create() {
    return DefaultEtaStringCacheFactoryHolder.INSTANCE;
  }

  public static DefaultEtaStringCache newInstance() {
    return new DefaultEtaStringCache();
  }

  /**
   * This lazy holder creates INSTANCE the first time create() runs. The JVM initializes the class
   * once, so concurrent callers still see one factory.
   */
  private static final class DefaultEtaStringCacheFactoryHolder {
    private static final DefaultEtaStringCache_Factory INSTANCE = new DefaultEtaStringCache_Factory();
  }
}
