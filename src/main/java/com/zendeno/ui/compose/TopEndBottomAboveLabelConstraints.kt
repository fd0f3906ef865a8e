/*
 * Aligns a child to the parent's end and places it vertically between the parent's top and the top
 * of the above reference.
 */
package com.zendeno.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopEndBottomAboveLabelConstraints(
    private val above: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        top.linkTo(parent.top)
        bottom.linkTo(above.top)
        end.linkTo(parent.end)
    }
}
