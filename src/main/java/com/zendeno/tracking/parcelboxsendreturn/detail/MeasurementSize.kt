/*
 * Outer dimensions in centimetres for one box reservation size.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.common.data.BoxReservationSize

data class MeasurementSize(
    val size: BoxReservationSize,
    val depthCm: Int,
    val widthCm: Int,
    val heightCm: Int
)
