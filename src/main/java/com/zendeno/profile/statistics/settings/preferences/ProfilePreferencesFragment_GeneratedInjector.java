/*
 * Declares the entry point, installed in the fragment component, that
 * Hilt_ProfilePreferencesFragment casts its component to in order to inject itself.
 */
package com.zendeno.profile.statistics.settings.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfilePreferencesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfilePreferencesFragment_GeneratedInjector {
  /**
   * Called once per fragment from injectIfNeeded.
   */
  void injectProfilePreferencesFragment(ProfilePreferencesFragment profilePreferencesFragment);
}
