/*
 * Pulls the bindings of TrackingOverviewModule into the fragment-level Hilt component, so each
 * tracking overview fragment's graph can use them.
 */
package com.zendeno.tracking.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(
    includes = TrackingOverviewModule.class
)
@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = TrackingOverviewModule.class
)
public final class HiltWrapper_TrackingOverviewModule {
}
