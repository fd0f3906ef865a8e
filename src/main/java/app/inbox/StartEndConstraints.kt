/*
 * Links an element's top and end to the parent's top and end, and its bottom to the top of
 * anchorRef.
 */
package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.z_2

class StartEndConstraints(private val anchorRef: h_2) {
    fun applyConstraints(constrainAs: g_2) {
        z_2.a_2.a(constrainAs.j(), constrainAs.g().g())
        n0_2.a_2.a(constrainAs.e(), constrainAs.g().d())
        z_2.a_2.a(constrainAs.d(), anchorRef.g())
    }
}
