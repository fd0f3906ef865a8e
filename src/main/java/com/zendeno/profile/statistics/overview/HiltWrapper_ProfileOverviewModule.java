package com.zendeno.profile.statistics.overview;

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
      com.zendeno.profile.statistics.overview.ProfileOverviewModule.class
    })
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ProfileOverviewModule.class
)
public final class HiltWrapper_ProfileOverviewModule {

}
