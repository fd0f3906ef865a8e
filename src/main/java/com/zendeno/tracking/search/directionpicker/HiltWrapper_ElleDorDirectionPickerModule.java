package com.zendeno.tracking.search.directionpicker;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Adds ElleDorDirectionPickerModule's bindings to every FragmentComponent, so fragments in
 * that component can inject them.
 */
@Module(includes = ElleDorDirectionPickerModule.class)
@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = ElleDorDirectionPickerModule.class
)
public final class HiltWrapper_ElleDorDirectionPickerModule {
}
