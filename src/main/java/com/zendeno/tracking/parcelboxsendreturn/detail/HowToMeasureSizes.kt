/*
 * Builds a fixed list of three box sizes, each paired with three dimension numbers, wrapped in
 * MeasurementSizes.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.common.data.BoxReservationSize

/**
 * All three entries share 58 and 43, and only the third number grows: 10, 23, 49.
 */
fun measurementSizesForHowToMeasure() = MeasurementSizes(
    listOf(
        MeasurementSize(
            BoxReservationSize.Small,
            58,
            43,
            10
        ),
        MeasurementSize(
            BoxReservationSize.Medium,
            58,
            43,
            23
        ),
        MeasurementSize(
            BoxReservationSize.Large,
            58,
            43,
            49
        )
    )
)
