/*
 * Entry point installed in the fragment component;
 * Hilt_RegisterEmailDelegateFragment.injectFragment() casts generatedComponent() to this type and
 * calls its method to fill the fragment's injected members.
 */
package com.zendeno.profile.registerdelegate.ui.email;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RegisterEmailDelegateFragment.class)
@GeneratedEntryPoint
public interface RegisterEmailDelegateFragment_GeneratedInjector {
    void injectRegisterEmailDelegateFragment(RegisterEmailDelegateFragment p0);
}
