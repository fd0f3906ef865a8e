/*
 * Declares a Hilt entry point on the fragment component that lets the card-payment fragment's base
 * class request injection of its own fields.
 */
package com.zendeno.customs.ui.cardpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomsDkCardPaymentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CustomsDkCardPaymentFragment_GeneratedInjector {
  void injectCustomsDkCardPaymentFragment(
      CustomsDkCardPaymentFragment customsDkCardPaymentFragment);
}
