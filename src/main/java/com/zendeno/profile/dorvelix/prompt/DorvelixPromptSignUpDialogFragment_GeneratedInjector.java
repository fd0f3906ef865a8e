/*
 * Entry point in the fragment component for DorvelixPromptSignUpDialogFragment.
 * Hilt_DorvelixPromptSignUpDialogFragment casts its component to this interface and invokes the
 * one method here to populate the fragment's injected fields.
 */
package com.zendeno.profile.dorvelix.prompt;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorvelixPromptSignUpDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorvelixPromptSignUpDialogFragment_GeneratedInjector {
  void injectDorvelixPromptSignUpDialogFragment(
      DorvelixPromptSignUpDialogFragment dorvelixPromptSignUpDialogFragment);
}
