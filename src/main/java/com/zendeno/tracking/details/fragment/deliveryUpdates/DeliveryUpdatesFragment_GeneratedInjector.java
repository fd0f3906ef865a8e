/*
 * Declares the one call a fragment component uses to inject a DeliveryUpdatesFragment;
 * Hilt_DeliveryUpdatesFragment casts its component to this type and calls it once, on first
 * attach.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeliveryUpdatesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeliveryUpdatesFragment_GeneratedInjector {
  void injectDeliveryUpdatesFragment(DeliveryUpdatesFragment deliveryUpdatesFragment);
}
