/*
 * Pins the QR icon to the parent's end and centres it vertically between the parent's top and
 * bottom.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Applies QR icon constraints to a ConstraintLayout.
 */
internal object QrIconConstraints {

    fun applyConstraints(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
