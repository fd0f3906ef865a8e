/*
 * Declares a Hilt entry point, installed in the fragment component, through which that component
 * injects the fields of ElleDorDirectionPickerFragment.
 */
package com.zendeno.tracking.search.directionpicker;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ElleDorDirectionPickerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ElleDorDirectionPickerFragment_GeneratedInjector {
  /**
   * Called with an existing fragment instance to fill its injected members.
   */
  void injectElleDorDirectionPickerFragment(
      ElleDorDirectionPickerFragment elleDorDirectionPickerFragment);
}
