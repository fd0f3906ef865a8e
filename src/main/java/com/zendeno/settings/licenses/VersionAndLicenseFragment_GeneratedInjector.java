/*
 * Entry point in Hilt's fragment component. Hilt_VersionAndLicenseFragment casts its component to
 * this type and calls injectVersionAndLicenseFragment to populate the fragment's injected fields.
 */
package com.zendeno.settings.licenses;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VersionAndLicenseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VersionAndLicenseFragment_GeneratedInjector {
  void injectVersionAndLicenseFragment(VersionAndLicenseFragment versionAndLicenseFragment);
}
