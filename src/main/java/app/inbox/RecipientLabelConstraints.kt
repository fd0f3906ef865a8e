package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.w_2
import d4.z_2

/**
 * Places an element between the parent's top and bottom, starting after the end of
 * [previousRef] (a smaller gap when [compact]) and ending before the start of [nextRef];
 * the width fills the constraints.
 */
class RecipientLabelConstraints(private val previousRef: h_2, private val compact: Boolean, private val nextRef: h_2) {
    /**
     * The start gap after the previous ref is 8 units when compact and 16 otherwise, and the end
     * gap before the next ref is always 16.
     */
    fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), constrainAs.g().g())
        n0_2.a_2.a(constrainAs.h(), previousRef.d(), if (compact) z3.h_2.p(8) else z3.h_2.p(16))
        z_2.a_2.a(constrainAs.d(), constrainAs.g().c())
        n0_2.a_2.a(constrainAs.e(), nextRef.f(), z3.h_2.p(16))
        constrainAs.n(w_2.a_5.a())
    }
}
