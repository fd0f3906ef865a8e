/*
 * Pins a child 10.dp below the parent's top at the parent's end; the private constructor means
 * callers reuse the shared instance.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TopMarginEndConstraints private constructor() : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        top.linkTo(parent.top, margin = 10.dp)
        end.linkTo(parent.end)
    }

    companion object {
        val instance = TopMarginEndConstraints()
    }
}
