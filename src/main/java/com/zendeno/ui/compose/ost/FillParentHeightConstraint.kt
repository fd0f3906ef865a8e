/*
 * Links an element's top and bottom to the parent, centring it vertically in the row without
 * stretching its height.
 */
package com.zendeno.ui.compose.ost

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentHeightConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
