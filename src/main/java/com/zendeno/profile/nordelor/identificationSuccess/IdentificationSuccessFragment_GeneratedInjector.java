/*
 * Entry point in the fragment component. The Hilt base class casts its component to this interface
 * so that one call fills IdentificationSuccessFragment's injected fields.
 */
package com.zendeno.profile.nordelor.identificationSuccess;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IdentificationSuccessFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IdentificationSuccessFragment_GeneratedInjector {
  void injectIdentificationSuccessFragment(IdentificationSuccessFragment identificationSuccessFragment);
}
