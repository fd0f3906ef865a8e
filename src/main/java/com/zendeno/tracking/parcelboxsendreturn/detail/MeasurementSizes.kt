/*
 * Wraps a list of per-size centimetre measurements as one value.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

data class MeasurementSizes(
    val sizes: List<MeasurementSize>,
)
