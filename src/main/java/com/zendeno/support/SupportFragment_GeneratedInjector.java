package com.zendeno.support;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for the {@link FragmentComponent}.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SupportFragment.class
)
public interface SupportFragment_GeneratedInjector {
  /**
   * Injects the {@link SupportFragment} with members.
   */
  void injectSupportFragment(SupportFragment fragment);
}
