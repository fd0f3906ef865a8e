/*
 * Declares an entry point, installed in the fragment component, whose single method fills the
 * injected fields of a given OstPerformPaymentFragment instance.
 */
package com.zendeno.ost.checkoutflow.performpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstPerformPaymentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstPerformPaymentFragment_GeneratedInjector {
  void injectOstPerformPaymentFragment(OstPerformPaymentFragment ostPerformPaymentFragment);
}
