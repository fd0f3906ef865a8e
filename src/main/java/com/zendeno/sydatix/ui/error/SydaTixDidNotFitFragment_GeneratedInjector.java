/*
 * Entry point installed in FragmentComponent. The Hilt base fragment casts its component to this
 * type and calls injectSydaTixDidNotFitFragment to fill the fragment's injected fields.
 */
package com.zendeno.sydatix.ui.error;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SydaTixDidNotFitFragment.class)
@GeneratedEntryPoint
public interface SydaTixDidNotFitFragment_GeneratedInjector {
  void injectSydaTixDidNotFitFragment(SydaTixDidNotFitFragment sydaTixDidNotFitFragment);
}
