/*
 * Creates TrackingListBottomTabClickHolder, which needs no dependencies. The scope metadata marks
 * the binding as Singleton, so the component keeps one holder, while get on its own returns a new
 * holder on every call.
 */
package com.zendeno.tracking.common;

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
public final class TrackingListBottomTabClickHolder_Factory implements Factory<TrackingListBottomTabClickHolder> {
  @Override
  public TrackingListBottomTabClickHolder get() {
    return newInstance();
  }

  public static TrackingListBottomTabClickHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackingListBottomTabClickHolder newInstance() {
    return new TrackingListBottomTabClickHolder();
  }

  // Lazily built shared factory. It holds no state, so this one instance serves every create call.
  private static final class InstanceHolder {
    private static final TrackingListBottomTabClickHolder_Factory INSTANCE = new TrackingListBottomTabClickHolder_Factory();
  }
}
