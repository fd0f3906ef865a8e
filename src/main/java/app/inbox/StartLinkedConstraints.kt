package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.w_2
import d4.z_2

/**
 * Places an element below [previousRef], at the parent's start and bottom, with its end
 * linked to the start of [nextRef]; the width fills the constraints.
 */
class StartLinkedConstraints(private val previousRef: h_2, private val nextRef: h_2) {
    /**
     * The top links to the bottom of the previous ref, so this element always sits under it.
     */
    fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), previousRef.c())
        n0_2.a_2.a(constrainAs.h(), constrainAs.g().f())
        z_2.a_2.a(constrainAs.d(), constrainAs.g().c())
        // Keeps a 16-unit gap before the next ref's start, the same as the row above.
        n0_2.a_2.a(constrainAs.e(), nextRef.f(), z3.h_2.p(16))
        constrainAs.n(w_2.a_5.a())
    }
}
