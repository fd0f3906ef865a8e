package com.zendeno.profile.nordelor.nordeLorError;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NordeLorErrorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NordeLorErrorFragment_GeneratedInjector {
  /**
   * Implemented by the fragment component. injectOnce calls it to fill the fields of
   * NordeLorErrorFragment.
   */
  void injectNordeLorErrorFragment(NordeLorErrorFragment nordeLorErrorFragment);
}
