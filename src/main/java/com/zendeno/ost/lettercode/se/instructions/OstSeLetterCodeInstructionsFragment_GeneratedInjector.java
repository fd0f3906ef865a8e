/*
 * Entry point on the fragment component for injecting an OstSeLetterCodeInstructionsFragment. It
 * is installed in the same component that receives OstSeLetterCodeInstructionsModule's bindings.
 */
package com.zendeno.ost.lettercode.se.instructions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstSeLetterCodeInstructionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstSeLetterCodeInstructionsFragment_GeneratedInjector {
  void injectOstSeLetterCodeInstructionsFragment(
      OstSeLetterCodeInstructionsFragment ostSeLetterCodeInstructionsFragment);
}
