/*
 * Supplies MessagingInAppDatabaseCallback objects, which need no dependencies. get() returns a new
 * callback on every call, while create() always returns one shared factory.
 */
package com.zendeno.supportchat.messaginginapp.persistence;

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
    "KotlinInternalInJava"
})
public final class MessagingInAppDatabaseCallback_Factory implements Factory<MessagingInAppDatabaseCallback> {
  @Override
  public MessagingInAppDatabaseCallback get() {
    return newInstance();
  }

  // Returns the same factory object each time, because the factory has no state that could differ
  // between callers.
  public static MessagingInAppDatabaseCallback_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagingInAppDatabaseCallback newInstance() {
    return new MessagingInAppDatabaseCallback();
  }

  // The nested class is loaded only on first use of create(), so the shared factory is built
  // lazily and safely across threads by class initialisation.
  private static final class InstanceHolder {
    @SuppressWarnings("ProtoForLoadIncorrectType")
    private static final MessagingInAppDatabaseCallback_Factory INSTANCE = new MessagingInAppDatabaseCallback_Factory();
  }
}
