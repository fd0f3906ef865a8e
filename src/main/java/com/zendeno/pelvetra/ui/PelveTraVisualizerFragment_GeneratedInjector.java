/*
 * Entry point in the fragment component: Hilt_PelveTraVisualizerFragment casts its component to
 * this interface and passes itself to injectPelveTraVisualizerFragment.
 */
package com.zendeno.pelvetra.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PelveTraVisualizerFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PelveTraVisualizerFragment_GeneratedInjector {
    void injectPelveTraVisualizerFragment(PelveTraVisualizerFragment PelveTraVisualizerFragment);
}
