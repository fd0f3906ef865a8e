/*
 * Declares the one call a fragment component uses to inject a TrackingDetailsFragment;
 * Hilt_TrackingDetailsFragment casts its component to this type on first attach.
 */
package com.zendeno.tracking.details.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrackingDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TrackingDetailsFragment_GeneratedInjector {
  void injectTrackingDetailsFragment(TrackingDetailsFragment trackingDetailsFragment);
}
