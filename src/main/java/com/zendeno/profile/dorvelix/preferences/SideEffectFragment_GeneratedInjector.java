/*
 * Declares the interface through which the fragment component injects the members of a
 * SideEffectFragment, installed in the fragment-scoped graph.
 */
package com.zendeno.profile.dorvelix.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SideEffectFragment.class
)
@SuppressWarnings("unchecked")
public interface SideEffectFragment_GeneratedInjector {
  void injectSideEffectFragment(SideEffectFragment sideEffectFragment);
}
