/*
 * Entry point installed in the fragment component. The base fragment casts its component to this
 * interface and calls injectOstSeProductListFragment to fill the fragment's injected members.
 */
package com.zendeno.ost.selectproduct.se;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstSeProductListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstSeProductListFragment_GeneratedInjector {
  void injectOstSeProductListFragment(OstSeProductListFragment arg0);
}
