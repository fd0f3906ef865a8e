/*
 * Declares the member-injection entry point for OstDkProductListFragment, installed in the
 * fragment component. Hilt_OstDkProductListFragment casts its component to this type and calls it
 * at most once per instance.
 */
package com.zendeno.ost.selectproduct.dk;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstDkProductListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstDkProductListFragment_GeneratedInjector {
  void injectOstDkProductListFragment(OstDkProductListFragment ostDkProductListFragment);
}
