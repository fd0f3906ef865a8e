package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.w_2
import d4.z_2

/**
 * Places an element at the parent's top and start, with its bottom linked to the top of
 * [previousRef] and its end linked to the start of [nextRef]; the width fills the constraints.
 */
class EndLinkedConstraints(private val previousRef: h_2, private val nextRef: h_2) {
    /**
     * The bottom links to the top of the previous ref and the end sits 16 units before the start
     * of the next ref.
     */
    fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), constrainAs.g().g())
        n0_2.a_2.a(constrainAs.h(), constrainAs.g().f())
        z_2.a_2.a(constrainAs.d(), previousRef.g())
        n0_2.a_2.a(constrainAs.e(), nextRef.f(), z3.h_2.p(16))
        constrainAs.n(w_2.a_5.a())
    }
}
