/*
 * Declares the activity-component entry point whose one method Hilt_OstDkOrderActivity calls,
 * after a cast, to inject an OstDkOrderActivity.
 */
package com.zendeno.ost.orders;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstDkOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstDkOrderActivity_GeneratedInjector {
  void injectOstDkOrderActivity(OstDkOrderActivity ostDkOrderActivity);
}
