/*
 * Declares the single injection method that the fragment component exposes;
 * Hilt_TrackingListFragment2 casts its component to this interface in order to inject
 * TrackingListFragment2.
 */
package com.zendeno.tracking.list.v2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingListFragment2.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingListFragment2_GeneratedInjector {
  void injectTrackingListFragment2(TrackingListFragment2 trackingListFragment2);
}
