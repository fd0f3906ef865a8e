package com.zendeno.sydatix.ui.open;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The fragment component implements this. Hilt_SydaTixOpenFragment casts its component to this
 * type to inject the fragment.
 */
@OriginatingElement(
        topLevelClass = SydaTixOpenFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SydaTixOpenFragment_GeneratedInjector {
    void injectSydaTixOpenFragment(SydaTixOpenFragment sydaTixOpenFragment);
}
