/*
 * Entry point installed in the fragment component. Hilt_DorvelixPromptDialogFragment casts its
 * component to this interface and calls its one method to fill the fragment's injected fields.
 */
package com.zendeno.profile.dorvelix.prompt;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvelixPromptDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvelixPromptDialogFragment_GeneratedInjector {
  void injectDorvelixPromptDialogFragment(DorvelixPromptDialogFragment dorvelixPromptDialogFragment);
}
