package app.core

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base2.AnalyticsFragment
import app.resources3.IdIds

fun FragmentManager.replaceFragment(
    targetFragment: Fragment,
    @IdRes containerViewId: Int = IdIds.fragment_container,
    addToBackStack: Boolean = false,
    clear: Boolean = false,
    transitionType: TransitionType = TransitionType.Next
) {
    val prev = findFragmentById(containerViewId)
    // Enter and exit transitions go on both the outgoing and the incoming fragment before the
    // transaction is built.
    prev?.O5(createTransition(prev, transitionType, true))
    prev?.V5(createTransition(prev, transitionType, false))
    targetFragment.N5(createTransition(targetFragment, transitionType, true))
    targetFragment.W5(createTransition(targetFragment, transitionType, false))

    // The back stack is cleared before the replace, so the new fragment ends up on top of an empty
    // stack.
    if (clear) {
        g1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    q()
        .apply {
            u(true)
            p(containerViewId, targetFragment)

            if (addToBackStack) {
                g(null)
            }
        }.h()
}

/**
 * Throws ClassCastException if the fragment is not an AnalyticsFragment. Each id from getItems is
 * added to the transition.
 */
private fun createTransition(
    fragment: Fragment,
    transitionType: TransitionType,
    enter: Boolean
): androidx.transition.k_2 = (fragment as AnalyticsFragment).getItems()
    .let { list ->
        val transition: androidx.transition.k_2 = when (transitionType) {
            // Modal uses mode 1 and Next uses mode 0.
            TransitionType.Modal -> ud.b_2(1, enter)
            TransitionType.Next -> ud.b_2(0, enter)
        }
        list.forEach { transition.z(it.toInt(), true) }
        transition
    }
