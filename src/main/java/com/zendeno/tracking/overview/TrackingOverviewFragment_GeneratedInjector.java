/*
 * Entry point in the fragment component; the fragment base class casts its component to this type
 * and calls the one method to fill its fields.
 */
package com.zendeno.tracking.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingOverviewFragment_GeneratedInjector {
  void injectTrackingOverviewFragment(TrackingOverviewFragment trackingOverviewFragment);
}
