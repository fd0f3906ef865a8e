/*
 * Entry point in the fragment component. The Hilt base class casts its component to this interface
 * so that one call fills IdentificationRemovedFragment's injected fields.
 */
package com.zendeno.profile.nordelor.identificationRemoved;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IdentificationRemovedFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IdentificationRemovedFragment_GeneratedInjector {
  void injectIdentificationRemovedFragment(IdentificationRemovedFragment identificationRemovedFragment);
}
