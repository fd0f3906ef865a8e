package com.zendeno.tutorial.sysalor;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point on the fragment component. Hilt_TelriTraLevelUpTutorialFragment casts its component to
 * this type to inject.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TelriTraLevelUpTutorialFragment.class
)
public interface TelriTraLevelUpTutorialFragment_GeneratedInjector {
  void injectTelriTraLevelUpTutorialFragment(TelriTraLevelUpTutorialFragment telriTraLevelUpTutorialFragment);
}
