/*
 * Declares a Hilt entry point on the activity component through which the card-payment activity's
 * base class asks for its fields to be injected.
 */
package com.zendeno.customs.ui.cardpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomsDkCardPaymentActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomsDkCardPaymentActivity_GeneratedInjector {
  void injectCustomsDkCardPaymentActivity(
      CustomsDkCardPaymentActivity customsDkCardPaymentActivity);
}
