/*
 * Brings the bindings of TrackingDetailsModule into every fragment component by including that
 * module in a Hilt module installed in FragmentComponent.
 */
package com.zendeno.tracking.details.fragment;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module(
    includes = TrackingDetailsModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TrackingDetailsModule.class
)
public final class HiltWrapper_TrackingDetailsModule {
}
