/*
 * Declares the entry point that Hilt's FragmentComponent implements, so TrackingFragment can have
 * its fields injected through injectTrackingFragment.
 */
package com.zendeno.tracking.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TrackingFragment_GeneratedInjector {
  void injectTrackingFragment(TrackingFragment trackingFragment);
}
