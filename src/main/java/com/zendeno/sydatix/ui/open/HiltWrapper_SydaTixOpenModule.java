package com.zendeno.sydatix.ui.open;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Installs SydaTixOpenModule into the fragment component, so its bindings are resolved per
 * fragment.
 */
@dagger.Module(
        includes = SydaTixOpenModule.class
)
@InstallIn({FragmentComponent.class})
@OriginatingElement(
        topLevelClass = SydaTixOpenModule.class
)
public final class HiltWrapper_SydaTixOpenModule {
}
