/*
 * Declares the view-component entry point that Hilt_PickUpCodeAccessCodeView calls, through a cast
 * of its component, to inject PickUpCodeAccessCodeView.
 */
package com.zendeno.tracking.pickupcode.views;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PickUpCodeAccessCodeView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface PickUpCodeAccessCodeView_GeneratedInjector {
  void injectPickUpCodeAccessCodeView(PickUpCodeAccessCodeView pickUpCodeAccessCodeView);
}
