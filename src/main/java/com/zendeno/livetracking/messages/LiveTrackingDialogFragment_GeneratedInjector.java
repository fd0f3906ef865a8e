/*
 * Entry point installed in the fragment component; Hilt_LiveTrackingDialogFragment casts its
 * generated component to this interface and calls the method to inject the fragment.
 */
package com.zendeno.livetracking.messages;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveTrackingDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LiveTrackingDialogFragment_GeneratedInjector {
  void injectLiveTrackingDialogFragment(LiveTrackingDialogFragment LiveTrackingDialogFragment);
}
