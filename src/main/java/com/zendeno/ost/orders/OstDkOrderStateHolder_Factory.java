/*
 * Builds OstDkOrderStateHolder through its no-argument constructor. The scope metadata marks the
 * binding as activity-retained, while get itself makes a new object on each call.
 */
package com.zendeno.ost.orders;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class OstDkOrderStateHolder_Factory implements Factory<OstDkOrderStateHolder> {
  @Override
  public OstDkOrderStateHolder get() {
    return newInstance();
  }

  public static OstDkOrderStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OstDkOrderStateHolder newInstance() {
    return new OstDkOrderStateHolder();
  }

  /**
   * This class loads on the first create call, so the single factory instance is built lazily
   * without locking.
   */
  private static final class InstanceHolder {
    private static final OstDkOrderStateHolder_Factory INSTANCE = new OstDkOrderStateHolder_Factory();
  }
}
