/*
 * Creates FlexAnalyticsStateHolder objects for Dagger through one shared factory instance: get()
 * delegates to newInstance(), which calls the no-argument constructor each time, and the
 * activity-retained scope is recorded in metadata rather than enforced here.
 */
package com.zendeno.flex.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class FlexAnalyticsStateHolder_Factory implements Factory<FlexAnalyticsStateHolder> {
  @Override
  public FlexAnalyticsStateHolder get() {
    return newInstance();
  }

  public static FlexAnalyticsStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlexAnalyticsStateHolder newInstance() {
    return new FlexAnalyticsStateHolder();
  }

  /**
   * Initialized on first access through create(), so there is one factory per loaded class.
   */
  private static final class InstanceHolder {
    private static final FlexAnalyticsStateHolder_Factory INSTANCE = new FlexAnalyticsStateHolder_Factory();
  }
}
