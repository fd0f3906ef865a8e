/*
 * Entry point on the fragment component. Hilt_ProfileTalsaVikFragment.inject casts its component
 * to this type and calls it to fill the fields of ProfileTalsaVikFragment.
 */
package com.zendeno.profile.userpreferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ProfileTalsaVikFragment.class
)
public interface ProfileTalsaVikFragment_GeneratedInjector {
  void injectProfileTalsaVikFragment(ProfileTalsaVikFragment fragment);
}
