/*
 * Entry point installed in the fragment component. Hilt_TrackingArchiveFragment casts its
 * component to this type and calls the method once to inject the fragment.
 */
package com.zendeno.tracking.archive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingArchiveFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingArchiveFragment_GeneratedInjector {
  void injectTrackingArchiveFragment(TrackingArchiveFragment trackingArchiveFragment);
}
