/*
 * Dagger-generated factory for ProfileCache, which has no constructor arguments. create() returns
 * a shared factory, and every get() builds a new ProfileCache via newInstance().
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProfileCache_Factory implements Factory<ProfileCache> {
  @Override
  public ProfileCache get() {
    return newInstance();
  }

  public static ProfileCache_Factory create() {
    return ProfileCacheFactoryHolder.INSTANCE;
  }

  public static ProfileCache newInstance() {
    return new ProfileCache();
  }

  /**
   * The holder class defers creating the shared factory until create() first runs, and the JVM
   * initializes it only once.
   */
  private static final class ProfileCacheFactoryHolder {
    private static final ProfileCache_Factory INSTANCE = new ProfileCache_Factory();
  }
}
