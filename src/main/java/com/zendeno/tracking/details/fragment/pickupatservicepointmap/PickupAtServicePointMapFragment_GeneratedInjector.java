/*
 * Declares the entry point in the fragment component through which
 * Hilt_PickupAtServicePointMapFragment.inject casts the component and pushes dependencies into a
 * PickupAtServicePointMapFragment.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PickupAtServicePointMapFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PickupAtServicePointMapFragment_GeneratedInjector {
  void injectPickupAtServicePointMapFragment(PickupAtServicePointMapFragment pickupAtServicePointMapFragment);
}
