/*
 * Entry point that the fragment component implements. The fragment base class casts its component
 * to this interface and calls it to fill LiveTrackingMapFragment's injected fields.
 */
package com.zendeno.tracking.details.fragment.livetracking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveTrackingMapFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LiveTrackingMapFragment_GeneratedInjector {
  void injectLiveTrackingMapFragment(LiveTrackingMapFragment liveTrackingMapFragment);
}
