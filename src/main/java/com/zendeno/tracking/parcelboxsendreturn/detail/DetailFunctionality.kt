/*
 * Groups the click callbacks of a parcel box detail view into one value; each defaults to a no-op,
 * so callers supply only those they handle.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.tracking.parcelboxsendreturn.Compartment

/**
 * As a data class, equality and copy() cover all seven callbacks, compared by the function values'
 * own equality.
 */
data class DetailFunctionality(
    val onCompartmentSizeClicked: (Compartment) -> Unit = {},
    val onReserveClicked: () -> Unit = {},
    val onHowToMeasureClicked: () -> Unit = {},
    val onAccessibilityClicked: () -> Unit = {},
    val onBookClicked: () -> Unit = {},
    val onReturnOptionsClicked: () -> Unit = {},
    val onHowItWorksClicked: () -> Unit = {},
)
