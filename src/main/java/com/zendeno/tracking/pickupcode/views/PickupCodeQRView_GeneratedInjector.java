/*
 * Declares the view-component entry point that Hilt_PickupCodeQRView calls from its constructor to
 * fill PickupCodeQRView's fields.
 */
package com.zendeno.tracking.pickupcode.views;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PickupCodeQRView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface PickupCodeQRView_GeneratedInjector {
  void injectPickupCodeQRView(PickupCodeQRView pickupCodeQRView);
}
