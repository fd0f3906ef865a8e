/*
 * Declares the entry point that Hilt_ProfileInfoFragment casts its fragment component to. Its
 * injectIfNeeded calls injectProfileInfoFragment once per fragment instance, during onAttach.
 */
package com.zendeno.profile.statistics.info;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt injects {@link ProfileInfoFragment}.
 */
@OriginatingElement(
    topLevelClass = ProfileInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileInfoFragment_GeneratedInjector {
  void injectProfileInfoFragment(ProfileInfoFragment profileInfoFragment);
}
