package com.zendeno.sydatix.ui.connect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point used to inject {@link SydaTixConnectFragment}.
 */
@OriginatingElement(
    topLevelClass = SydaTixConnectFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SydaTixConnectFragment_GeneratedInjector {
  /**
   * Called once per fragment from injectFragment, with the fragment cast to
   * SydaTixConnectFragment. It lives in the fragment component.
   */
  void injectSydaTixConnectFragment(SydaTixConnectFragment sydaTixConnectFragment);
}
