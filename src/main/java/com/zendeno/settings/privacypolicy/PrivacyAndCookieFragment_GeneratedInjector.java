/*
 * Entry point through which the fragment-level component injects a PrivacyAndCookieFragment;
 * Hilt_PrivacyAndCookieFragment casts its component to this type.
 */
package com.zendeno.settings.privacypolicy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PrivacyAndCookieFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface PrivacyAndCookieFragment_GeneratedInjector {
    void injectPrivacyAndCookieFragment(PrivacyAndCookieFragment privacyAndCookieFragment);
}
