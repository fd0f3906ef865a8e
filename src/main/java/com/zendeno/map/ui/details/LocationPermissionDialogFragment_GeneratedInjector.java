/*
 * Hilt entry point, installed in the fragment component, through which the fragment base class
 * injects fields into a LocationPermissionDialogFragment.
 */
package com.zendeno.map.ui.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationPermissionDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationPermissionDialogFragment_GeneratedInjector {
  void injectLocationPermissionDialogFragment(
      com.zendeno.map.ui.details.LocationPermissionDialogFragment locationPermissionDialogFragment);
}
