/*
 * Provides BankIdCookieJar, which has no dependencies. create() returns one shared factory held in
 * a nested class, and get() builds a new cookie jar every time it is called.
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
public final class BankIdCookieJar_Factory implements Factory<BankIdCookieJar> {
  @Override
  public BankIdCookieJar get() {
    return newInstance();
  }

  public static BankIdCookieJar_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BankIdCookieJar newInstance() {
    return new BankIdCookieJar();
  }

  // Loaded only on the first create() call, so the shared factory is built lazily and exactly
  // once.
  private static final class InstanceHolder {
    private static final BankIdCookieJar_Factory INSTANCE = new BankIdCookieJar_Factory();
  }
}
