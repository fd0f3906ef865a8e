/*
 * Builds MessagingInAppDatabaseCallback objects, which need no dependencies. create() hands out
 * one shared factory kept in a nested class, while get() and newInstance() construct a new
 * callback on every call.
 */
package com.zendeno.supportdk.messaginginapp.persistence;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MessagingInAppDatabaseCallback_Factory implements Factory<MessagingInAppDatabaseCallback> {
  @Override
  public MessagingInAppDatabaseCallback get() {
    return newInstance();
  }

  public static MessagingInAppDatabaseCallback_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagingInAppDatabaseCallback newInstance() {
    return new MessagingInAppDatabaseCallback();
  }

  // The JVM initializes this nested class once, the first time create() reads INSTANCE, so the
  // shared factory is made lazily without explicit locking.
  private static final class InstanceHolder {
    private static final MessagingInAppDatabaseCallback_Factory INSTANCE = new MessagingInAppDatabaseCallback_Factory();
  }
}
