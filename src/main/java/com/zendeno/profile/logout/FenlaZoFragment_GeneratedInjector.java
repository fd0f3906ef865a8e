package com.zendeno.profile.logout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point Hilt installs in the fragment component; the base class casts its component to this
 * interface to inject FenlaZoFragment.
 */
@OriginatingElement(
    topLevelClass = FenlaZoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FenlaZoFragment_GeneratedInjector {
  void injectFenlaZoFragment(FenlaZoFragment fenlaZoFragment);
}
