/*
 * Entry point installed in FragmentComponent. Hilt_TrackingDetailsFragment2 casts its component to
 * this interface to inject the fragment's fields.
 */
package com.zendeno.tracking.details.v2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = TrackingDetailsFragment2.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface TrackingDetailsFragment2_GeneratedInjector {
    void injectTrackingDetailsFragment2(TrackingDetailsFragment2 fragment);
}
