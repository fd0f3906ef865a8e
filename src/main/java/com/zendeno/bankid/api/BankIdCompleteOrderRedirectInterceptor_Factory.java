/*
 * Provides BankIdCompleteOrderRedirectInterceptor, which takes no dependencies, so the factory has
 * no state and one shared factory serves every caller. create() always returns that lazily built
 * factory, while get() still constructs a new interceptor on each call.
 */
package com.zendeno.bankid.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdCompleteOrderRedirectInterceptor_Factory implements Factory<BankIdCompleteOrderRedirectInterceptor> {
  @Override
  public BankIdCompleteOrderRedirectInterceptor get() {
    return newInstance();
  }

  public static BankIdCompleteOrderRedirectInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BankIdCompleteOrderRedirectInterceptor newInstance() {
    return new BankIdCompleteOrderRedirectInterceptor();
  }

  // Holder idiom: INSTANCE is built when create() first touches this class, and JVM class
  // initialization runs that exactly once, even across threads, without explicit locking.
  private static final class InstanceHolder {
    private static final BankIdCompleteOrderRedirectInterceptor_Factory INSTANCE = new BankIdCompleteOrderRedirectInterceptor_Factory();
  }
}
