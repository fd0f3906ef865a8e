package com.zendeno.profile.dorvelix.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point on the fragment component; Hilt_DorvelixSignupFragment casts the component to
 * this to inject.
 */
@OriginatingElement(topLevelClass = DorvelixSignupFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface DorvelixSignupFragment_GeneratedInjector {
    void injectDorvelixSignupFragment(DorvelixSignupFragment dorvelixSignupFragment);
}
