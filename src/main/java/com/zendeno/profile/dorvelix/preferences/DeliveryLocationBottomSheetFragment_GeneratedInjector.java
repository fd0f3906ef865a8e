/*
 * Declares the interface a Hilt fragment component implements so that a
 * DeliveryLocationBottomSheetFragment can have its injected members filled in from the
 * fragment-scoped graph.
 */
package com.zendeno.profile.dorvelix.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DeliveryLocationBottomSheetFragment.class
)
@SuppressWarnings("unchecked")
public interface DeliveryLocationBottomSheetFragment_GeneratedInjector {
  void injectDeliveryLocationBottomSheetFragment(
      DeliveryLocationBottomSheetFragment deliveryLocationBottomSheetFragment);
}
