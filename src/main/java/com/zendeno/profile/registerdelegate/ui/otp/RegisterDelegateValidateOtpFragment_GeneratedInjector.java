/*
 * Entry point installed in the fragment component;
 * Hilt_RegisterDelegateValidateOtpFragment.injectFragment() casts generatedComponent() to this
 * interface and calls its method on the fragment.
 */
package com.zendeno.profile.registerdelegate.ui.otp;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RegisterDelegateValidateOtpFragment.class)
@GeneratedEntryPoint
public interface RegisterDelegateValidateOtpFragment_GeneratedInjector {
    void injectRegisterDelegateValidateOtpFragment(RegisterDelegateValidateOtpFragment p0);
}
