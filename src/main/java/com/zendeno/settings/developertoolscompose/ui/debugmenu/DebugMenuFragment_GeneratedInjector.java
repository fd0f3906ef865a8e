/*
 * Declares the Hilt entry point, installed in the fragment component, that Hilt_DebugMenuFragment
 * casts its component to in order to fill DebugMenuFragment's injected members.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DebugMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DebugMenuFragment_GeneratedInjector {
  void injectDebugMenuFragment(DebugMenuFragment debugMenuFragment);
}
