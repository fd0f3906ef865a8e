/*
 * Dagger factory for OstSePrintingStateHolder, which has no dependencies. Each get() or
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
public final class OstSePrintingStateHolder_Factory implements Factory<OstSePrintingStateHolder> {
  @Override
  public OstSePrintingStateHolder get() {
    return newInstance();
  }

  public static OstSePrintingStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OstSePrintingStateHolder newInstance() {
    return new OstSePrintingStateHolder();
  }

  /**
   * Creates the shared factory lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final OstSePrintingStateHolder_Factory INSTANCE = new OstSePrintingStateHolder_Factory();
  }
}
