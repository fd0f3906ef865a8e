/*
 * Fragment-component entry point: Hilt_TrackingOnboardingFragment casts its generated component to
 * this type and calls injectTrackingOnboardingFragment from injectIfNeeded during attach.
 */
package com.zendeno.tutorial.tracking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingOnboardingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingOnboardingFragment_GeneratedInjector {
  void injectTrackingOnboardingFragment(TrackingOnboardingFragment trackingOnboardingFragment);
}
