/*
 * Makes DiagnosticsDialogModule's bindings available in Hilt's fragment component by including it
 * in a module installed there; the class itself has no members.
 */
package com.zendeno.diagnostics;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@Module(
    includes = DiagnosticsDialogModule.class
)
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DiagnosticsDialogModule.class
)
public final class HiltWrapper_DiagnosticsDialogModule {
}
