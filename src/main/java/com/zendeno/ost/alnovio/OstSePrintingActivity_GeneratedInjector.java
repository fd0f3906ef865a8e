/*
 * The activity component implements this entry point, and Hilt_OstSePrintingActivity.inject()
 * casts its component to this type and calls the method to fill the activity's injected fields.
 */
package com.zendeno.ost.alnovio;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for injection in to the OstSePrintingActivity class.
 */
@OriginatingElement(
    topLevelClass = OstSePrintingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OstSePrintingActivity_GeneratedInjector {
  void injectOstSePrintingActivity(OstSePrintingActivity Ost_PrintingActivity_Implementation);
}
