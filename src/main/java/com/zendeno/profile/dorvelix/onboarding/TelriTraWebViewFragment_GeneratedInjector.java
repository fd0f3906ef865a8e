package com.zendeno.profile.dorvelix.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component, cast to by Hilt_TelriTraWebViewFragment to inject the
 * fragment.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TelriTraWebViewFragment.class
)
public interface TelriTraWebViewFragment_GeneratedInjector {
  void injectTelriTraWebViewFragment(TelriTraWebViewFragment telriTraWebViewFragment);
}
