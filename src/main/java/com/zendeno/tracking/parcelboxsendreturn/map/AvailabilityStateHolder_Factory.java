/*
 * Builds AvailabilityStateHolder with its no-argument constructor. The factory holds nothing, so
 * create returns one shared instance from InstanceHolder. The scope annotation records Singleton,
 * but get itself builds a new holder on every call, so any sharing comes from the component
 * caching the result.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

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
})
public final class AvailabilityStateHolder_Factory implements Factory<AvailabilityStateHolder> {
  @Override
  public AvailabilityStateHolder get() {
    return newInstance();
  }

  public static AvailabilityStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AvailabilityStateHolder newInstance() {
    return new AvailabilityStateHolder();
  }

  private abstract static class InstanceHolder {
    private static final AvailabilityStateHolder_Factory INSTANCE = new AvailabilityStateHolder_Factory();
  }
}
