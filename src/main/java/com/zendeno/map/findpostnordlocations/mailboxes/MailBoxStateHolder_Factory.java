/*
 * Creates MailBoxStateHolder through its no-argument constructor. The factory has no fields, so
 * create() returns one shared instance from a lazily initialised holder class. The Singleton scope
 * metadata lets Dagger keep a single state holder per component, even though get() builds a new
 * one on every call.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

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
public final class MailBoxStateHolder_Factory implements Factory<MailBoxStateHolder> {
  @Override
  public MailBoxStateHolder get() {
    return newInstance();
  }

  public static MailBoxStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MailBoxStateHolder newInstance() {
    return new MailBoxStateHolder();
  }

  // This holder class is loaded on the first call to create(), which gives a thread-safe single
  // factory instance.
  private static final class InstanceHolder {
    private static final MailBoxStateHolder_Factory INSTANCE = new MailBoxStateHolder_Factory();
  }
}
