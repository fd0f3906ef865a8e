package com.zendeno.profile.statistics.info;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * This class should only be referenced by generated code! This class ensures Dagger's "@Module"
 * annotated classes are installed in the Hilt component hierarchy.
 */
@Module(
    includes = {
      com.zendeno.profile.statistics.info.ProfileInfoModule.class
    })
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ProfileInfoModule.class
)
public final class HiltWrapper_ProfileInfoModule {

}
