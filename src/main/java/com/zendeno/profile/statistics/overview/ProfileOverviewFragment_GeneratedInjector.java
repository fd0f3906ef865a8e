/*
 * Declares the entry point that Hilt_ProfileOverviewFragment casts its fragment component to. Its
 * injectIfNeeded calls injectProfileOverviewFragment once per fragment instance, guarded by
 * injectionDone, during onAttach.
 */
package com.zendeno.profile.statistics.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt injects {@link ProfileOverviewFragment}.
 */
@OriginatingElement(
    topLevelClass = ProfileOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileOverviewFragment_GeneratedInjector {
  void injectProfileOverviewFragment(ProfileOverviewFragment profileOverviewFragment);
}
