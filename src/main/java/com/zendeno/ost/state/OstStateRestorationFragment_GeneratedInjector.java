/*
 * Entry point installed in the fragment component. The base fragment casts its component to this
 * interface and calls injectOstStateRestorationFragment to inject the fragment's members.
 */
package com.zendeno.ost.state;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstStateRestorationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstStateRestorationFragment_GeneratedInjector {
  void injectOstStateRestorationFragment(OstStateRestorationFragment arg0);
}
