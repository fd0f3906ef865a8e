/*
 * Dagger-generated factory for HomeDeliverySysaLorCache, which needs no constructor arguments.
 * create() returns a lazily built shared factory, and get() simply forwards to newInstance().
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Stateless: every get() builds a new HomeDeliverySysaLorCache; keeping it a single instance
 * is the wrapping component's job.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HomeDeliverySysaLorCache_Factory implements Factory<HomeDeliverySysaLorCache> {
  @Override
  public HomeDeliverySysaLorCache get() {
    return newInstance();
  }

  public static HomeDeliverySysaLorCache_Factory create() {
    // Sharing one factory among all callers works because the class has no fields, so nothing
    // differs between uses.
    return HomeDeliverySysaLorCacheFactoryHolder.INSTANCE;
  }

  public static HomeDeliverySysaLorCache newInstance() {
    return new HomeDeliverySysaLorCache();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and JVM class initialization makes
   * that happen exactly once.
   */
  private static final class HomeDeliverySysaLorCacheFactoryHolder {
    private static final HomeDeliverySysaLorCache_Factory INSTANCE = new HomeDeliverySysaLorCache_Factory();
  }
}
