/*
 * Entry point in the fragment component; Hilt_SydaTixMapFragment casts the component to this
 * interface and calls injectSydaTixMapFragment once per fragment to fill its fields.
 */
package com.zendeno.sydatix.ui.connect.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
        topLevelClass = SydaTixMapFragment.class
)
@GeneratedEntryPoint
public interface SydaTixMapFragment_GeneratedInjector {
    void injectSydaTixMapFragment(SydaTixMapFragment sydaTixMapFragment);
}
