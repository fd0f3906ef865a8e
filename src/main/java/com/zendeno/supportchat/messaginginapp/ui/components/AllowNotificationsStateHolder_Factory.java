/*
 * Supplies AllowNotificationsStateHolder objects to Dagger without needing any dependencies. All
 * callers of create() share one factory instance. Each get() still builds a brand-new holder, so
 * this factory itself keeps no single holder around.
 */
package com.zendeno.supportchat.messaginginapp.ui.components;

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
public final class AllowNotificationsStateHolder_Factory implements Factory<AllowNotificationsStateHolder> {
  @Override
  public AllowNotificationsStateHolder get() {
    return newInstance();
  }

  public static AllowNotificationsStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllowNotificationsStateHolder newInstance() {
    return new AllowNotificationsStateHolder();
  }

  // Lazy holder: INSTANCE is built the first time create() touches this nested class. JVM class
  // initialization guarantees that happens once, even under concurrent calls.
  private static final class InstanceHolder {
    static final AllowNotificationsStateHolder_Factory INSTANCE = new AllowNotificationsStateHolder_Factory();
  }
}
