/*
 * Hilt entry point on the fragment component whose single method fills LoadingScreenFragment's
 * injected members; Hilt_LoadingScreenFragment casts its component to this type to call it.
 */
package com.zendeno.common.loadingscreen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoadingScreenFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface LoadingScreenFragment_GeneratedInjector {
  void injectLoadingScreenFragment(LoadingScreenFragment loadingScreenFragment);
}
