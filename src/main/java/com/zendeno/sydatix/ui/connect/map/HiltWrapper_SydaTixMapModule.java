package com.zendeno.sydatix.ui.connect.map;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Pulls SydaTixMapModule into the fragment component so its bindings live as long as each
 * fragment.
 */
@Module(includes = SydaTixMapModule.class)
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SydaTixMapModule.class)
public final class HiltWrapper_SydaTixMapModule {
}
