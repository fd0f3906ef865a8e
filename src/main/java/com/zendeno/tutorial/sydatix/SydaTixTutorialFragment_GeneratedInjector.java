package com.zendeno.tutorial.sydatix;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in FragmentComponent so that component can be cast to this type to inject
 * SydaTixTutorialFragment.
 */
@OriginatingElement(
    topLevelClass = SydaTixTutorialFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SydaTixTutorialFragment_GeneratedInjector {
  void injectSydaTixTutorialFragment(SydaTixTutorialFragment sydaTixTutorialFragment);
}
