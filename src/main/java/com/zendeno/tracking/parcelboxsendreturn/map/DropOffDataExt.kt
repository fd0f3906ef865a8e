package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.data.DropOffData
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem

/**
 * Maps fields one to one; units come from the target names: millimetres for sizes, grams for
 * weight, Celsius for temperatures.
 */
fun DropOffData.toDeliveryItem() = DeliveryItem(
  id = itemId,
  description = description,
  dimension = DeliveryItem.Dimension(
    lengthMm = length,
    widthMm = width,
    heightMm = height,
  ),
  weightG = weight,
  characteristics = DeliveryItem.Characteristics(
    miscellaneous = misc,
    temperatureControl = DeliveryItem.TemperatureControl(
      minC = minTemperatureC,
      maxC = maxTemperatureC,
    ),
  ),
  returnCodeType = returnCodeType,
)
