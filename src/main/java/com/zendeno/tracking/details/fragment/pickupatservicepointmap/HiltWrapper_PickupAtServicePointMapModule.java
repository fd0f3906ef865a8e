/*
 * Makes the bindings of PickupAtServicePointMapModule available in the fragment component through
 * an empty module that Hilt installs into FragmentComponent.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module(
  includes = PickupAtServicePointMapModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
  topLevelClass = PickupAtServicePointMapModule.class
)
public final class HiltWrapper_PickupAtServicePointMapModule {
}
