/*
 * Installs ProfileStatisticsModule's bindings into the fragment component by including it from
 * this module.
 */
package com.zendeno.profile.statistics.statistics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(
    includes = ProfileStatisticsModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ProfileStatisticsModule.class
)
public final class HiltWrapper_ProfileStatisticsModule {
}
