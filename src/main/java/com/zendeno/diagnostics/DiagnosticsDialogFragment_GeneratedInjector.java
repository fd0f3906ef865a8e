/*
 * Hilt entry point for the fragment component: Hilt_DiagnosticsDialogFragment casts its component
 * to this interface and calls the method below to fill the fragment's injected fields.
 */
package com.zendeno.diagnostics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DiagnosticsDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DiagnosticsDialogFragment_GeneratedInjector {
  void injectDiagnosticsDialogFragment(DiagnosticsDialogFragment diagnosticsDialogFragment);
}
