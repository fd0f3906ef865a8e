/*
 * Links every edge of an element to the parent's matching edge, needing no reference, so a single
 * object serves all callers.
 */
package com.zendeno.ost.howtomeasure

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainFillParent()
    }

    private fun ConstrainScope.constrainFillParent() {
        // With both pairs linked, the element is centered in the parent; its size comes from the
        // scope's width and height settings.
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
