/*
 * Declares the activity-component entry point through which Hilt_OstSeOrderActivity injects an
 * OstSeOrderActivity after casting its component.
 */
package com.zendeno.ost.orders;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstSeOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstSeOrderActivity_GeneratedInjector {
  void injectOstSeOrderActivity(OstSeOrderActivity ostSeOrderActivity);
}
