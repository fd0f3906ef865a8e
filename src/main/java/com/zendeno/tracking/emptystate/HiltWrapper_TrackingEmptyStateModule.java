/*
 * Installs TrackingEmptyStateModule into Hilt's fragment component by including it in a module
 * annotated for that component.
 */
package com.zendeno.tracking.emptystate;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module(
    includes = {
        TrackingEmptyStateModule.class
    }
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TrackingEmptyStateModule.class
)
public final class HiltWrapper_TrackingEmptyStateModule {
}
