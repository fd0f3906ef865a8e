/*
 * Dagger-generated factory for CustomsPaymentCache, which takes no constructor arguments. create()
 * returns one shared factory, and get() forwards to newInstance(), which builds a new object on
 * every call.
 */
package com.zendeno.jsoncache.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CustomsPaymentCache_Factory implements Factory<CustomsPaymentCache> {
  @Override
  public CustomsPaymentCache get() {
    return newInstance();
  }

  public static CustomsPaymentCache_Factory create() {
    return CustomsPaymentCacheFactoryHolder.INSTANCE;
  }

  public static CustomsPaymentCache newInstance() {
    return new CustomsPaymentCache();
  }

  /**
   * The nested holder class builds the shared factory only when create() first reads INSTANCE. JVM
   * class initialization runs that step once, even across threads.
   */
  private static final class CustomsPaymentCacheFactoryHolder {
    private static final CustomsPaymentCache_Factory INSTANCE = new CustomsPaymentCache_Factory();
  }
}
