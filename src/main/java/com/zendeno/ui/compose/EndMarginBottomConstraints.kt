/*
 * Constrains a child between the parent's top and the guard reference's top, inset from the
 * parent's end by the given margin.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndMarginBottomConstraints(
    private val margin: Dp,
    private val guard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        top.linkTo(parent.top)
        bottom.linkTo(guard.top)
        end.linkTo(parent.end, margin = margin)
    }
}
