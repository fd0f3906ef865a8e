package com.zendeno.network.ntt.data

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * displayString is computed at construction, so a non-numeric value throws; compareTo treats
 * "0.00" as zero.
 */
@Serializable
data class TIVolume(
  val unit: String,
  val value: String
) {
  // Empty when unit or value is blank or the volume is zero; otherwise e.g. "2 m³".
  val displayString: String = if (unit.isNotBlank() && value.isNotBlank() && BigDecimal.ZERO.compareTo(BigDecimal(value)) != 0) "$value ${unit.replace('3', '³')}" else ""
}
