/*
 * Hilt entry point, installed in the fragment component, that the fragment base class uses to
 * inject fields into MapDetailsFragment.
 */
package com.zendeno.map.ui.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MapDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MapDetailsFragment_GeneratedInjector {
  void injectMapDetailsFragment(MapDetailsFragment mapDetailsFragment);
}
