/*
 * Adds BottomTabModule's bindings to the fragment component by including that module under an
 * InstallIn annotation.
 */
package com.zendeno.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = BottomTabModule.class
)
@Module(
    includes = BottomTabModule.class
)
@InstallIn(FragmentComponent.class)
public final class HiltWrapper_BottomTabModule {
}
