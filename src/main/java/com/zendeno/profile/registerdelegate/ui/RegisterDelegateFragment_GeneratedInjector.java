/*
 * Declares the injection entry point installed in the fragment component;
 * injectRegisterDelegateFragment fills the given RegisterDelegateFragment's injected members from
 * that component.
 */
package com.zendeno.profile.registerdelegate.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterDelegateFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RegisterDelegateFragment_GeneratedInjector {
  void injectRegisterDelegateFragment(RegisterDelegateFragment registerDelegateFragment);
}
