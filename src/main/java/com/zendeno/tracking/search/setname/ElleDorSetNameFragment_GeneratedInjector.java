/*
 * Declares the injection method, installed in the fragment component, through which
 * ElleDorSetNameFragment has its injected fields filled.
 */
package com.zendeno.tracking.search.setname;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ElleDorSetNameFragment.class
)
public interface ElleDorSetNameFragment_GeneratedInjector {
  /**
   * Takes the fragment itself; fields are written into it and nothing is returned.
   */
  void injectElleDorSetNameFragment(ElleDorSetNameFragment elleDorSetNameFragment);
}
