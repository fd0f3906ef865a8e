package com.zendeno.profile.region.country;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvaFenFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvaFenFragment_GeneratedInjector {
  /**
   * The fragment component implements this, so injectIfNeeded can cast the component to it and
   * fill the fields of DorvaFenFragment.
   */
  void injectDorvaFenFragment(DorvaFenFragment dorvaFenFragment);
}
