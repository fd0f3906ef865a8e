/*
 * The fragment component implements this entry point. Code holding that component casts it to this
 * type and calls injectSydaTixReturnsErrorFragment to fill the fragment's injected members.
 */
package com.zendeno.sydatix.ui.error;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SydaTixReturnsErrorFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SydaTixReturnsErrorFragment_GeneratedInjector {
    void injectSydaTixReturnsErrorFragment(SydaTixReturnsErrorFragment sydaTixReturnsErrorFragment);
}
