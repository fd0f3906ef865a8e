/*
 * Declares the entry point, installed in Hilt's FragmentComponent, through which
 * Hilt_AppearanceFragment casts its component and injects the dependencies of an
 * AppearanceFragment.
 */
package com.zendeno.profile.appearance;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppearanceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AppearanceFragment_GeneratedInjector {
  void injectAppearanceFragment(AppearanceFragment appearanceFragment);
}
