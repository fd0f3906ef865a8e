/*
 * Hilt entry point installed in FragmentComponent. Hilt_OstMainFragment.injectIfNeeded casts the
 * component to this interface and calls its method to fill OstMainFragment's fields.
 */
package com.zendeno.ost.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstMainFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstMainFragment_GeneratedInjector {
  void injectOstMainFragment(OstMainFragment ostMainFragment);
}
