/*
 * Function object that passes each v_2 it receives unchanged to t_2.u.
 */
package app.validation

import l3.t_2
import l3.v_2

private object SemanticsConfigurer : (v_2) -> Unit {
    final fun applySemantics(it: v_2) {
        t_2.u(it);
    }
    override fun invoke(it: v_2) = applySemantics(it)
}
