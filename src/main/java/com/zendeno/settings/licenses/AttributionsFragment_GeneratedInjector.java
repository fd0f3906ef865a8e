/*
 * Entry point installed in Hilt's fragment component. Hilt_AttributionsFragment casts its
 * component to this interface and calls injectAttributionsFragment to fill the fragment's injected
 * fields.
 */
package com.zendeno.settings.licenses;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AttributionsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AttributionsFragment_GeneratedInjector {
  void injectAttributionsFragment(AttributionsFragment attributionsFragment);
}
