/*
 * Replaces the fragment in a container and gives both the outgoing and the incoming fragment
 * Material shared-axis transitions, optionally clearing or adding to the back stack. Every
 * fragment passed to createTransition must be an AnalyticsFragment, or the cast throws; its items
 * are left out of the animation.
 */
package app.core

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base2.AnalyticsFragment
import app.resources3.IdIds
import androidx.transition.Transition
import com.google.android.material.transition.MaterialSharedAxis

fun FragmentManager.replaceFragment(
    targetFragment: Fragment,
    @IdRes containerViewId: Int = IdIds.fragment_container,
    addToBackStack: Boolean = false,
    clear: Boolean = false,
    transitionType: TransitionType = TransitionType.Next
) {
    val prev = findFragmentById(containerViewId)
    prev?.setExitTransition(createTransition(prev, transitionType, true))
    prev?.setReenterTransition(createTransition(prev, transitionType, false))
    targetFragment.setEnterTransition(createTransition(targetFragment, transitionType, true))
    targetFragment.setReturnTransition(createTransition(targetFragment, transitionType, false))

    // The full pop is queued before the commit below, so with clear set the target ends up as the
    // only entry.
    if (clear) {
        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    beginTransaction()
        .apply {
            setReorderingAllowed(true)
            replace(containerViewId, targetFragment)

            if (addToBackStack) {
                addToBackStack(null)
            }
        }.commit()
}

private fun createTransition(
    fragment: Fragment,
    transitionType: TransitionType,
    enter: Boolean
): Transition = (fragment as AnalyticsFragment).items
    .let { list ->
        val transition: Transition = when (transitionType) {
            // Axis 1 is MaterialSharedAxis.Y and 0 is X; enter picks the forward direction for
            // enter and exit, and the backward one for reenter and return.
            TransitionType.Modal -> MaterialSharedAxis(1, enter)
            TransitionType.Next -> MaterialSharedAxis(0, enter)
        }
        // Each item must be a Number and is used as a view id to exclude.
        list.forEach { transition.excludeTarget((it as Number).toInt(), true) }
        transition
    }
