package com.zendeno.tutorial.sydatix.mvp;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Brings SydatixTutorialRegisterModule's bindings into the fragment component so fragments can
 * resolve them.
 */
@Module(
    includes = SydatixTutorialRegisterModule.class
)
@OriginatingElement(
    topLevelClass = SydatixTutorialRegisterModule.class
)
@InstallIn(FragmentComponent.class)
public final class HiltWrapper_SydatixTutorialRegisterModule {
}
