/*
 * Supplies PickupAtServicePointMapStateHolder objects. The factory has no dependencies, so create
 * always returns one shared factory held in a lazily initialised nested class.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is recorded only as metadata; get still builds a new holder on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PickupAtServicePointMapStateHolder_Factory implements Factory<PickupAtServicePointMapStateHolder> {
  @Override
  public PickupAtServicePointMapStateHolder get() {
    return newInstance();
  }

  public static PickupAtServicePointMapStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PickupAtServicePointMapStateHolder newInstance() {
    return new PickupAtServicePointMapStateHolder();
  }

  private static final class InstanceHolder {
    private static final PickupAtServicePointMapStateHolder_Factory INSTANCE = new PickupAtServicePointMapStateHolder_Factory();
  }
}
