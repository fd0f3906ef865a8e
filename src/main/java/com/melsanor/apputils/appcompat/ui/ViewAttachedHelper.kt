package com.melsanor.apputils.appcompat.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * If true, then you can assume [Fragment.onDestroyView] has not yet been called on this Fragment.
 */
fun Fragment.isViewAlive(): Boolean {
    // A non-null view alone does not prove its lifecycle is still alive, so both are checked.
    return view != null &&
        viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
}

/**
 * True if this manager, or the child manager of any of its fragments that is not detached,
 * has saved its state.
 */
fun FragmentManager.isAnyStateSaved(): Boolean {
    return fragments.any { fragment ->
        if (!fragment.isDetached) {
            // Detached fragments are skipped.
            fragment.childFragmentManager.isAnyStateSaved()
        } else {
            false
        }
    } || isStateSaved
}
