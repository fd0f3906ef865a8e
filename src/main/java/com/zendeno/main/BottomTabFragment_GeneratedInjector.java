/*
 * Declares the entry point through which a fragment component injects a BottomTabFragment, which
 * the fragment's Hilt base calls on attach.
 */
package com.zendeno.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BottomTabFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BottomTabFragment_GeneratedInjector {
  void injectBottomTabFragment(BottomTabFragment bottomTabFragment);
}
