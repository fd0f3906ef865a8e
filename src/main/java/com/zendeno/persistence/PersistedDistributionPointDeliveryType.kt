/*
 * Two delivery modes, stored by distributionPointDeliveryTypeColumnAdapter as 1 and 2, not as
 * ordinals.
 */
package com.zendeno.persistence

public enum class PersistedDistributionPointDeliveryType {
  PickupAtDistributionPoint,
  DeliveryToServicePoint,
}
