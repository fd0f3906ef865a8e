/*
 * Links an element's top and bottom to the parent's top and bottom and its start to the parent's
 * start, without margins.
 */
package app.inbox

import d4.g_2
import d4.n0_2
import d4.z_2

object ParentStartTopEndConstraints {
    inline fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), constrainAs.g().g())
        z_2.a_2.a(constrainAs.d(), constrainAs.g().c())
        n0_2.a_2.a(constrainAs.h(), constrainAs.g().f())
    }
}
