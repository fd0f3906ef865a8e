/*
 * Declares the Hilt entry point in the fragment component used to inject
 * TrackingEmptyStateFragment's fields, which TrackingEmptyStateFragment_MembersInjector assigns.
 */
package com.zendeno.tracking.emptystate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingEmptyStateFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingEmptyStateFragment_GeneratedInjector {
  void injectTrackingEmptyStateFragment(TrackingEmptyStateFragment trackingEmptyStateFragment);
}
