/*
 * Entry point installed in the fragment component. Hilt_LanguageSettingsFragment casts its
 * component to this type and calls the one method to inject the fragment.
 */
package com.zendeno.profile.region.language;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LanguageSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LanguageSettingsFragment_GeneratedInjector {
  void injectLanguageSettingsFragment(LanguageSettingsFragment languageSettingsFragment);
}
