/*
 * Declares the hook installed on the fragment component;
 * Hilt_DorvelixTutorialForLevelledUpFragment casts its component to this type to inject the
 * levelled-up tutorial fragment.
 */
package com.zendeno.profile.dorvelix.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DorvelixTutorialForLevelledUpFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface DorvelixTutorialForLevelledUpFragment_GeneratedInjector {
    void injectDorvelixTutorialForLevelledUpFragment(DorvelixTutorialForLevelledUpFragment dorvelixTutorialForLevelledUpFragment);
}
