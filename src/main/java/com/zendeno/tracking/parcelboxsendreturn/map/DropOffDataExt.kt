/*
 * Converts a DropOffData into a DeliveryItem, grouping its flat length, width and height into a
 * Dimension, and its misc value and temperature range into Characteristics.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.data.DropOffData
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem

/**
 * Values pass through unchanged, so a minimum above the maximum is kept as is.
 */
fun DropOffData.toDeliveryItem() = DeliveryItem(
  itemId = itemId,
  description = description,
  dimension = DeliveryItem.Dimension(
    length = length,
    width = width,
    height = height,
  ),
  weight = weight,
  characteristics = DeliveryItem.Characteristics(
    misc = misc,
    temperatureControl = DeliveryItem.TemperatureControl(
      rangeMinimumC = minTemperatureC,
      rangeMaximumC = maxTemperatureC,
    ),
  ),
  returnCodeType = returnCodeType,
)
