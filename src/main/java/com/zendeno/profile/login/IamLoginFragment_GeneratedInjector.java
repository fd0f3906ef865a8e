/*
 * Entry point in the fragment component; Hilt_IamLoginFragment casts generatedComponent() to it
 * and calls injectIamLoginFragment once, on attach.
 */
package com.zendeno.profile.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IamLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IamLoginFragment_GeneratedInjector {
  void injectIamLoginFragment(IamLoginFragment iamLoginFragment);
}
