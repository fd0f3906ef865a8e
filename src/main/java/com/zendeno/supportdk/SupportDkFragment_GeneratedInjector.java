/*
 * Entry point installed in the fragment component; its single method lets
 * Hilt_SupportDkFragment.injectOnce fill SupportDkFragment's injected fields.
 */
package com.zendeno.supportdk;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SupportDkFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SupportDkFragment_GeneratedInjector {
  void injectSupportDkFragment(SupportDkFragment supportDkFragment);
}
