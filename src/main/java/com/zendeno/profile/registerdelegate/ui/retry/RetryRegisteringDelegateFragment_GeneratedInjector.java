/*
 * Declares the method through which the fragment component injects
 * RetryRegisteringDelegateFragment. It is installed in FragmentComponent, so
 * Hilt_RetryRegisteringDelegateFragment.injectOnce can cast the component to it.
 */
package com.zendeno.profile.registerdelegate.ui.retry;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RetryRegisteringDelegateFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface RetryRegisteringDelegateFragment_GeneratedInjector {
  void injectRetryRegisteringDelegateFragment(
      RetryRegisteringDelegateFragment retryRegisteringDelegateFragment);
}
