/*
 * Dagger factory for OstDkPrintingStateHolder, which has no dependencies. Each get() or
 * newInstance() builds a new holder, and the activity-retained scope is only recorded as metadata,
 * so the component must keep the single instance.
 */
package com.zendeno.ost.alnovio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@DaggerGenerated
@QualifierMetadata
public final class OstDkPrintingStateHolder_Factory implements Factory<OstDkPrintingStateHolder> {
  @Override
  public OstDkPrintingStateHolder get() {
    return newInstance();
  }

  public static OstDkPrintingStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OstDkPrintingStateHolder newInstance() {
    return new OstDkPrintingStateHolder();
  }

  /**
   * Creates the shared factory lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final OstDkPrintingStateHolder_Factory INSTANCE = new OstDkPrintingStateHolder_Factory();
  }
}
