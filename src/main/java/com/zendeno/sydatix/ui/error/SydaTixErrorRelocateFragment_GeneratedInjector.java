/*
 * Entry point installed in FragmentComponent. The Hilt base fragment casts its component to this
 * type and calls injectSydaTixErrorRelocateFragment to fill that fragment's injected fields.
 */
package com.zendeno.sydatix.ui.error;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SydaTixErrorRelocateFragment.class)
@GeneratedEntryPoint
public interface SydaTixErrorRelocateFragment_GeneratedInjector {
  void injectSydaTixErrorRelocateFragment(SydaTixErrorRelocateFragment sydaTixErrorRelocateFragment);
}
