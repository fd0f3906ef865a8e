/*
 * Declares the entry point through which Hilt's FragmentComponent injects TrackingListFragment;
 * Hilt_TrackingListFragment casts its component to this type and calls injectTrackingListFragment.
 */
package com.zendeno.tracking.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingListFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TrackingListFragment_GeneratedInjector {
  void injectTrackingListFragment(TrackingListFragment trackingListFragment);
}
