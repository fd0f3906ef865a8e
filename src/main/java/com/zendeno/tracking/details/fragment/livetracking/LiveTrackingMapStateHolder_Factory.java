/*
 * Supplies LiveTrackingMapStateHolder instances with no dependencies.
 */
package com.zendeno.tracking.details.fragment.livetracking;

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
public final class LiveTrackingMapStateHolder_Factory implements Factory<LiveTrackingMapStateHolder> {
  @Override
  public LiveTrackingMapStateHolder get() {
    return newInstance();
  }

  public static LiveTrackingMapStateHolder_Factory create() {
    // Returns one shared factory held in a lazily loaded holder class, because the factory keeps
    // no state.
    return InstanceHolder.INSTANCE;
  }

  public static LiveTrackingMapStateHolder newInstance() {
    // Builds a new holder each call. The single instance implied by the Singleton scope comes from
    // the component caching this factory's result, not from here.
    return new LiveTrackingMapStateHolder();
  }

  private static final class InstanceHolder {
    static final LiveTrackingMapStateHolder_Factory INSTANCE = new LiveTrackingMapStateHolder_Factory();
  }
}
