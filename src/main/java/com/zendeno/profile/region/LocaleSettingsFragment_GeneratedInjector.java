/*
 * Entry point installed in the fragment component. Hilt_LocaleSettingsFragment.injectOnce casts
 * its component to this interface and calls injectLocaleSettingsFragment to fill the fragment's
 * fields.
 */
package com.zendeno.profile.region;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocaleSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocaleSettingsFragment_GeneratedInjector {
  void injectLocaleSettingsFragment(LocaleSettingsFragment localeSettingsFragment);
}
