/*
 * Declares the entry point that Hilt's fragment component implements to inject
 * ProfileSettingsFragment's fields; Hilt_ProfileSettingsFragment casts its component to this
 * interface in injectMembers.
 */
package com.zendeno.profile.statistics.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ProfileSettingsFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "RedundantSuppression"
})
public interface ProfileSettingsFragment_GeneratedInjector {
  void injectProfileSettingsFragment(ProfileSettingsFragment profileSettingsFragment);
}
