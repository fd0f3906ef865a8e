/*
 * Entry point installed in FragmentComponent that injects RetirementFragment's members.
 * Hilt_RetirementFragment casts its component to this interface and calls it once, when the
 * fragment attaches.
 */
package com.zendeno.jsoncache.retirement;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RetirementFragment.class
)
public interface RetirementFragment_GeneratedInjector {
  void injectRetirementFragment(RetirementFragment retirementFragment);
}
