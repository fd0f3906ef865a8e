package com.zendeno.tracking.search.setname;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Pulls ElleDorSetNameModule into FragmentComponent, so its bindings exist only within
 * fragment scope.
 */
@Module(
    includes = ElleDorSetNameModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ElleDorSetNameModule.class
)
public final class HiltWrapper_ElleDorSetNameModule {
}
