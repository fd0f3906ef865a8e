/*
 * Links an element's start to anchorRef's end and its top to anchorRef's top, with negative
 * margins of 48 and 14.
 */
package app.inbox

import d4.g_2
import d4.h_2
import d4.n0_2
import d4.z_2

class EndAnchoredConstraints(private val anchorRef: h_2) {
    fun applyConstraints(constrainAs: g_2) {
        n0_2.a_2.a(constrainAs.h(), anchorRef.d(), z3.h_2.p(-48))
        z_2.a_2.a(constrainAs.j(), anchorRef.g(), z3.h_2.p(-14))
    }
}
