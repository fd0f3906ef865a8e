/*
 * Entry point in the FragmentComponent whose single method fills the injected fields of
 * DropOffFragment when its Hilt base casts the component to this interface.
 */
package com.zendeno.tracking.parcelboxsendreturn.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DropOffFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DropOffFragment_GeneratedInjector {
  void injectDropOffFragment(DropOffFragment dropOffFragment);
}
