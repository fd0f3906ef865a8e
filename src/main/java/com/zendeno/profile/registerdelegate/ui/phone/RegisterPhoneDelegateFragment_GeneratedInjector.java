/*
 * Declares the method the fragment component exposes so that
 * Hilt_RegisterPhoneDelegateFragment.injectOnce can inject RegisterPhoneDelegateFragment. It is
 * installed in FragmentComponent, which makes that component implement it.
 */
package com.zendeno.profile.registerdelegate.ui.phone;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterPhoneDelegateFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface RegisterPhoneDelegateFragment_GeneratedInjector {
  void injectRegisterPhoneDelegateFragment(RegisterPhoneDelegateFragment registerPhoneDelegateFragment);
}
