/*
 * Entry point installed in the fragment component. Hilt_BoxTutorialRegisterFragment casts its
 * generated component to this type and calls the inject method on itself.
 */
package com.zendeno.tutorial.sydatix;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BoxTutorialRegisterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BoxTutorialRegisterFragment_GeneratedInjector {
  void injectBoxTutorialRegisterFragment(BoxTutorialRegisterFragment boxTutorialRegisterFragment);
}
