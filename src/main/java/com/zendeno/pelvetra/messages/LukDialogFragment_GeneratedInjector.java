/*
 * Entry point in the fragment component: the Hilt base fragment casts its component to this
 * interface and calls injectLukDialogFragment to fill the fields.
 */
package com.zendeno.pelvetra.messages;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LukDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LukDialogFragment_GeneratedInjector {
    void injectLukDialogFragment(LukDialogFragment LukDialogFragment);
}
