/*
 * Swaps the fragment in a container and gives both the outgoing and incoming fragments Material
 * shared-axis transitions. The Y axis is used for Modal and the X axis for Next. forward=true
 * drives the exit and enter animations, and forward=false drives reenter and return, so going back
 * plays the motion reversed. View IDs listed in each fragment's excludeIds are left out of the
 * animation. The back stack can be cleared before the swap, and the transaction can be recorded
 * for back navigation.
 */
package com.zendeno.common.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.transition.Transition
import com.google.android.material.transition.MaterialSharedAxis
import com.zendeno.common.R
import com.zendeno.common.base.BaseFragment

private fun createTransition(
    fragment: Fragment,
    transitionType: ZendeNoTransition,
    forward: Boolean,
): Transition =
    (fragment as BaseFragment).excludeIds
        .let {
            when (transitionType) {
                ZendeNoTransition.Modal -> MaterialSharedAxis(MaterialSharedAxis.Y, forward)
                ZendeNoTransition.Next -> MaterialSharedAxis(MaterialSharedAxis.X, forward)
            }.apply {
                // Each excluded ID, and its whole subtree, is skipped by the transition.
                it.forEach { exclude -> excludeTarget(exclude, true) }
            }
        }

/**
 * Replaces the fragment inside the container view with the specified [targetFragment].
 * The target fragment must be a subclass of [BaseFragment] as the presence of [BaseFragment.excludeIds] is required.
 * Adds support for transition animations using [MaterialSharedAxis] transitions.
 */
fun FragmentManager.replaceFragment(
    targetFragment: Fragment,
    @IdRes containerId: Int = R.id.fragment_container,
    addToBackStack: Boolean = false,
    popBackStack: Boolean = false,
    transitionType: ZendeNoTransition = ZendeNoTransition.Next,
) {
    val currentFragment = findFragmentById(containerId)

    // When the container is empty there is no outgoing fragment, and only the target gets
    // transitions.
    currentFragment?.exitTransition = createTransition(currentFragment, transitionType, true)
    currentFragment?.reenterTransition = createTransition(currentFragment, transitionType, false)

    targetFragment.enterTransition = createTransition(targetFragment, transitionType, true)
    targetFragment.returnTransition = createTransition(targetFragment, transitionType, false)

    if (popBackStack) {
        // A null name with INCLUSIVE pops every back-stack entry. The pop is queued ahead of the
        // commit below, so it runs first.
        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    commit {
        // Reordering lets the FragmentManager merge the queued operations and run the transitions
        // correctly.
        setReorderingAllowed(true)
        replace(containerId, targetFragment)

        if (addToBackStack) {
            addToBackStack(null)
        }
    }
}
