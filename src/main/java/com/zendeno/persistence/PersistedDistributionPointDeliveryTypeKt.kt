/*
 * Maps PersistedDistributionPointDeliveryType to a Long column code and back, throwing on unknown
 * codes.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

public val distributionPointDeliveryTypeColumnAdapter: ColumnAdapter<PersistedDistributionPointDeliveryType, Long> = object :
    ColumnAdapter<PersistedDistributionPointDeliveryType, Long> {
  override fun decode(databaseValue: Long): PersistedDistributionPointDeliveryType {
    // Codes start at 1, so 0 throws. They also do not follow declaration order:
    // DeliveryToServicePoint, declared second, is 1 and PickupAtDistributionPoint is 2.
    return when (databaseValue) {
      1L -> PersistedDistributionPointDeliveryType.DeliveryToServicePoint
      2L -> PersistedDistributionPointDeliveryType.PickupAtDistributionPoint
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: PersistedDistributionPointDeliveryType): Long {
    return when (value) {
      PersistedDistributionPointDeliveryType.DeliveryToServicePoint -> 1L
      PersistedDistributionPointDeliveryType.PickupAtDistributionPoint -> 2L
    }
  }
}
