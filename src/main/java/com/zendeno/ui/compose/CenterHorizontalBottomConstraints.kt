/*
 * Pins a child to the parent's bottom edge, centered horizontally; the constructor is private, so
 * callers reuse the shared instance.
 */
package com.zendeno.ui.compose

import androidx.constraintlayout.compose.ConstrainScope

class CenterHorizontalBottomConstraints private constructor() : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        centerHorizontallyTo(parent)
        bottom.linkTo(parent.bottom)
    }

    companion object {
        val instance = CenterHorizontalBottomConstraints()
    }
}
