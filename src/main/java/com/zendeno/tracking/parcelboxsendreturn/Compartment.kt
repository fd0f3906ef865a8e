/*
 * A Parcelable compartment size with its depth, width and height in centimetres, plus a count of
 * free compartments that hasFreeCompartments checks.
 */
package com.zendeno.tracking.parcelboxsendreturn

import android.os.Parcelable
import com.zendeno.common.data.BoxReservationSize
import kotlinx.parcelize.Parcelize

@Parcelize
data class Compartment(
  val size: BoxReservationSize,
  val depthCm: Int,
  val widthCm: Int,
  val heightCm: Int,
  val freeCompartments: Int
) : Parcelable {
  /**
   * Zero or a negative count both count as no free compartments.
   */
  fun hasFreeCompartments(): Boolean = freeCompartments > 0
}
