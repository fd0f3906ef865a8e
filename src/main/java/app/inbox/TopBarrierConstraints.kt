package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.w_2
import d4.z_2

/**
 * Places an element below the bottom of [previousRef], at the parent's start, with its end
 * linked to the start of [nextRef]; the width fills the constraints.
 */
class TopBarrierConstraints(private val previousRef: h_2, private val nextRef: h_2) {
    /**
     * 10 units below the previous ref's bottom and 8 units before the next ref's start, with no
     * bottom link.
     */
    fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), previousRef.c(), z3.h_2.p(10))
        n0_2.a_2.a(constrainAs.h(), constrainAs.g().f())
        n0_2.a_2.a(constrainAs.e(), nextRef.f(), z3.h_2.p(8))
        constrainAs.n(w_2.a_5.a())
    }
}
