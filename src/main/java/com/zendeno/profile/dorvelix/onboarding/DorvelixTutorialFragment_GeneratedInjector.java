/*
 * Declares the fragment-component hook that Hilt_DorvelixTutorialFragment casts its component to
 * in order to inject a DorvelixTutorialFragment.
 */
package com.zendeno.profile.dorvelix.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DorvelixTutorialFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface DorvelixTutorialFragment_GeneratedInjector {
    void injectDorvelixTutorialFragment(DorvelixTutorialFragment dorvelixTutorialFragment);
}
