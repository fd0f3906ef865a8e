/*
 * Hilt_SelectDestinationBottomSheetFragment's injectFragment casts the fragment component to this
 * type and calls the one method here once, guarded by its injected flag.
 */
package com.zendeno.ost.destinationcountrypicker;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SelectDestinationBottomSheetFragment.class
)
public interface SelectDestinationBottomSheetFragment_GeneratedInjector {
  void injectSelectDestinationBottomSheetFragment(
      SelectDestinationBottomSheetFragment selectDestinationBottomSheetFragment);
}
