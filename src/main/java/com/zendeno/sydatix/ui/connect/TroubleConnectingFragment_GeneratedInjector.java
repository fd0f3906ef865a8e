/*
 * Declares the injection method for TroubleConnectingFragment, installed in the fragment
 * component.
 */
package com.zendeno.sydatix.ui.connect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point used to inject {@link TroubleConnectingFragment}.
 */
@OriginatingElement(
    topLevelClass = TroubleConnectingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TroubleConnectingFragment_GeneratedInjector {
  /**
   * Invoked once per fragment by injectFragment in Hilt_TroubleConnectingFragment, after casting
   * the fragment to TroubleConnectingFragment.
   */
  void injectTroubleConnectingFragment(TroubleConnectingFragment troubleConnectingFragment);
}
