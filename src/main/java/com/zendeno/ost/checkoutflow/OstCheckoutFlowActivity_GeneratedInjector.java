/*
 * Declares an entry point, installed in the activity component, whose single method fills the
 * injected fields of a given OstCheckoutFlowActivity instance.
 */
package com.zendeno.ost.checkoutflow;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstCheckoutFlowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstCheckoutFlowActivity_GeneratedInjector {
  void injectOstCheckoutFlowActivity(OstCheckoutFlowActivity ostCheckoutFlowActivity);
}
