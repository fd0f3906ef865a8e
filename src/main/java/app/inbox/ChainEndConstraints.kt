package app.inbox

import d4.g_2
import d4.n0_2
import d4.w_2
import d4.z_2

/**
 * Sets the element's width and links its top and start to the parent.
 */
object ChainEndConstraints {
    /**
     * The width is set before the links, using w_2.a_5.b() rather than the a() used elsewhere.
     */
    fun applyConstraints(constrainAs: g_2) {
        constrainAs.n(w_2.a_5.b())
        z_2.a_2.a(constrainAs.j(), constrainAs.g().g())
        n0_2.a_2.a(constrainAs.h(), constrainAs.g().f())
    }
}
