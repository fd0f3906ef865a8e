/*
 * Installs TrackingModule's bindings into Hilt's FragmentComponent by including it in this empty
 * module.
 */
package com.zendeno.tracking.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(
    includes = {
        TrackingModule.class
    }
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TrackingModule.class
)
public final class HiltWrapper_TrackingModule {
}
