package com.zendeno.tracking.search;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Makes ElleDorModule's bindings available in every activity component.
 */
@Module(
    includes = ElleDorModule.class
)
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ElleDorModule.class
)
public final class HiltWrapper_ElleDorModule {
}
