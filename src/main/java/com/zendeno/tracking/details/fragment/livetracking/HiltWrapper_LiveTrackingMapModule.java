/*
 * Installs the bindings of LiveTrackingMapModule into Hilt's fragment component, so every
 * fragment-scoped injection can use them.
 */
package com.zendeno.tracking.details.fragment.livetracking;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module(
    includes = {
        LiveTrackingMapModule.class
    }
)
@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = LiveTrackingMapModule.class
)
public final class HiltWrapper_LiveTrackingMapModule {
}
