/*
 * Entry point in the fragment component that injects fields into
 * DorvelixTerminatedBottomSheetFragment; the Hilt base fragment casts its component to this
 * interface to make that call.
 */
package com.zendeno.profile.dorvelix.terminated;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvelixTerminatedBottomSheetFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvelixTerminatedBottomSheetFragment_GeneratedInjector {
  void injectDorvelixTerminatedBottomSheetFragment(DorvelixTerminatedBottomSheetFragment dorvelixTerminatedBottomSheetFragment);
}
