/*
 * Activity-component entry point; Hilt_TrackingOnboardingActivity casts its generated component to
 * this interface and calls the method below to fill fields.
 */
package com.zendeno.tutorial.tracking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingOnboardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TrackingOnboardingActivity_GeneratedInjector {
  void injectTrackingOnboardingActivity(TrackingOnboardingActivity trackingOnboardingActivity);
}
