/*
 * Supplies TrackingTabStateHolder objects to Dagger: get delegates to newInstance, which calls the
 * no-argument constructor, and create returns one shared factory kept in a nested holder class.
 */
package com.zendeno.tracking.common.repository;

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
public final class TrackingTabStateHolder_Factory implements Factory<TrackingTabStateHolder> {
  @Override
  public TrackingTabStateHolder get() {
    // The factory does no caching itself, so each call here returns a new holder.
    return newInstance();
  }

  public static TrackingTabStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackingTabStateHolder newInstance() {
    return new TrackingTabStateHolder();
  }

  // The JVM initializes this class and builds INSTANCE only when create first reads it, which
  // gives one lazily made factory without any locking.
  private static final class InstanceHolder {
    static final TrackingTabStateHolder_Factory INSTANCE = new TrackingTabStateHolder_Factory();
  }
}
